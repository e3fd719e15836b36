/*
 * Shows an event role's parking areas as labelled marker icons on a Mapbox map and reports which
 * one the user taps. The base layer drives setup through addImages, initSources and initLayers.
 * setParkingAreas converts the role's areas into point features carrying a label and an id, then
 * pushes them into this layer's source. A map click queries this layer at the tapped point, reads
 * the id back from the first hit, and matches it against the areas stored by the last
 * setParkingAreas call before notifying the listener.
 */
package net.ixdavel.pellatia.feature.events.navigation.parking;

import static com.mapbox.mapboxsdk.style.expressions.Expression.interpolate;
import static com.mapbox.mapboxsdk.style.expressions.Expression.linear;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.zoom;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOpacity;
import static net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter.convertToFeature;

import androidx.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;

import org.apache.commons.lang3.StringUtils;

public class EventParkingSelectionLayer extends MapboxLayer {

    /**
     * Lowest zoom passed when the layer is created, and also the first stop of the label fade, so
     * labels start fully transparent at that zoom.
     */
    private static final float MIN_ZOOM_LEVEL = 8f;

    /**
     * Feature property key for a parking area's id; it is written when features are built and read
     * back on click, so both sides must use this constant.
     */
    public static final String PARKING_AREA_ID = "parkingAreaId";

    private static final String EVENT_PARKING_AREA_SOURCE = "event-parking-selection-source";
    private static final String EVENT_PARKING_AREA_ICON = "event-parking-area-icon";
    private static final String EVENT_PARKING_AREA_LAYER = "event-parking-selection-layer";

    private final LayerFactory layerFactory;
    private final AppThemeProvider appThemeProvider;

    /**
     * Event and role from the last setParkingAreas call, kept only to be handed back to the
     * selection listener.
     */
    private Event event;
    private Event.Role role;

    /**
     * Areas from the last setParkingAreas call; null until then, or when the role returns null.
     */
    @Nullable
    private Collection<Event.ParkingArea> parkingAreas;

    @Nullable
    private OnParkingAreaSelectedListener onParkingAreaSelectedListener;

    public EventParkingSelectionLayer(LayerFactory layerFactory, AppThemeProvider appThemeProvider,
                                      String referenceLayerId) {
        super(referenceLayerId);

        this.layerFactory = layerFactory;
        this.appThemeProvider = appThemeProvider;
    }

    @Override
    protected void addImages() {
        addImage(EVENT_PARKING_AREA_ICON, ResourceUtils.getBitmapFromDrawableResource(getContext(),
                R.drawable.ic_marker_event_parking));
    }

    @Override
    protected void initLayers() {
        SymbolLayer eventParkingLayer = layerFactory.createSymbolLayer(
                EVENT_PARKING_AREA_LAYER, EVENT_PARKING_AREA_SOURCE, MIN_ZOOM_LEVEL);

        // Label opacity ramps linearly with zoom: 0 at zoom 8, 0.8 at zoom 9 and 1 at zoom 17, so
        // at zoom 13 it is 0.8 + (4/8) × 0.2 = 0.9. Icons may overlap and ignore placement, so
        // collisions with other symbols do not hide them.
        eventParkingLayer.setProperties(
                textColor(getTextColor()),
                iconImage(EVENT_PARKING_AREA_ICON),
                iconAllowOverlap(true),
                iconIgnorePlacement(true),
                textOpacity(interpolate(linear(), zoom(),
                        stop(MIN_ZOOM_LEVEL, 0),
                        stop(9f, 0.8),
                        stop(17, 1))));
        addLayerBelow(eventParkingLayer, getReferenceLayerId());
    }

    private String getTextColor() {
        // The color is picked when initLayers runs, so a later theme switch does not by itself
        // recolor existing labels.
        return appThemeProvider.isDarkThemeActive() ?
                ResourceUtils.getColorString(getContext(), R.color.event_map_icon_text_night) :
                ResourceUtils.getColorString(getContext(), R.color.event_map_icon_text);
    }

    @Override
    protected void initSources() {
        addSource(EVENT_PARKING_AREA_SOURCE);
    }

    public void setParkingAreas(Event event, Event.Role role) {
        this.event = event;
        this.role = role;
        // The stored areas must match the source contents, because onMapClick resolves tapped ids
        // against this collection.
        parkingAreas = role.getParkingAreas();

        FeatureCollection featureCollection = createFeatureCollection(parkingAreas);
        updateSource(EVENT_PARKING_AREA_SOURCE, featureCollection);
    }

    private FeatureCollection createFeatureCollection(@Nullable Collection<Event.ParkingArea> parkingAreas) {
        List<Feature> features = new ArrayList<>();
        // A null collection yields an empty feature collection rather than failing.
        if (parkingAreas != null) {
            for (Event.ParkingArea parkingArea : parkingAreas) {
                Feature feature = convertToFeature(parkingArea.getLatLng());
                feature.addStringProperty("text", parkingArea.getDisplayName());
                feature.addStringProperty(PARKING_AREA_ID, parkingArea.getId());
                features.add(feature);
            }
        }
        return FeatureCollection.fromFeatures(features);
    }

    @Override
    public boolean onMapClick(LatLng latLng) {
        // Before the layer is set up there is nothing to query, so the click passes straight to
        // the base class.
        if (isInitialized()) {
            List<Feature> features = getMapboxMapDelegate().queryFeatures(Collections.singletonList(EVENT_PARKING_AREA_LAYER),
                    latLng);

            // Only the first hit is used when markers overlap; without a listener the click is not
            // consumed here.
            if (features.size() > 0 && onParkingAreaSelectedListener != null) {
                String parkingAreaId = features.get(0).getProperty(PARKING_AREA_ID).getAsString();

                for (Event.ParkingArea parkingArea : parkingAreas) {
                    // Null-safe comparison; if no stored area carries the tapped id, the loop ends
                    // and the click falls through to the base class.
                    if (StringUtils.equals(parkingAreaId, parkingArea.getId())) {
                        onParkingAreaSelectedListener.onParkingAreaSelected(event, role, parkingArea);
                        return true;
                    }
                }
            }
        }

        return super.onMapClick(latLng);
    }

    public void setOnParkingAreaSelectedListener(@Nullable OnParkingAreaSelectedListener onParkingAreaSelectedListener) {
        this.onParkingAreaSelectedListener = onParkingAreaSelectedListener;
    }
}
