/*
 * Draws an event role's parking areas as icons on the Mapbox map and turns taps on them into
 * parking-area selections. The image, source and layer are registered under fixed ids that tie
 * them together. setParkingAreas stores the event and role and rebuilds the source's point
 * features, each carrying a display text and the area id. onMapClick reads that id back from the
 * tapped feature and looks it up in the stored areas before notifying the listener.
 */
package net.ixdavel.pellatia.events.navigation.parking;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOpacity;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;

/**
 * Shows the event parking areas on the map.
 * Tapping on a parking area notifies the {@link OnParkingAreaSelectedListener}.
 */
public class EventParkingAreaLayer extends MapboxLayer {
    private static final String EVENT_PARKING_AREA_LAYER = "event-parking-area-layer";
    private static final String EVENT_PARKING_AREA_SOURCE = "event-parking-area-source";
    private static final String EVENT_PARKING_AREA_ICON = "event-parking-area-icon";
    /**
     * Serves both as the minimum zoom passed to the layer factory and as the start of the text
     * fade-in.
     */
    private static final float MIN_ZOOM_LEVEL = 8f;

    /**
     * Feature property key written in createFeatureCollection and read in onMapClick; both sides
     * must use the same key.
     */
    public static final String PARKING_AREA_ID = "parkingAreaId";

    private final LayerFactory layerFactory;
    private final AppThemeProvider appThemeProvider;

    private OnParkingAreaSelectedListener onParkingAreaSelectedListener;

    private Event event;
    private Event.Role role;
    private Collection<Event.ParkingArea> parkingAreas;
    public EventParkingAreaLayer(LayerFactory layerFactory, AppThemeProvider appThemeProvider){
        super();

        this.layerFactory = layerFactory;
        this.appThemeProvider = appThemeProvider;
    }

    @Override
    protected void addImages() {
        addImage(EVENT_PARKING_AREA_ICON, ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_marker_event_parking));
    }

    @Override
    protected void initLayers() {
        // Icons ignore collisions, so nearby parking areas are not dropped. Label opacity rises
        // linearly with zoom: 0 at zoom 8, 0.8 at 9 and 1 at 17. At zoom 13, for example, it is
        // 0.8 + 0.2 × 4/8 = 0.9. The text colour is picked from the theme once, when the layer is
        // built, and does not follow a later theme switch by itself.
        SymbolLayer layer = layerFactory.createSymbolLayer(EVENT_PARKING_AREA_LAYER, EVENT_PARKING_AREA_SOURCE, MIN_ZOOM_LEVEL)
                .withProperties(
                        textColor(getTextColor()),
                        iconImage(EVENT_PARKING_AREA_ICON),
                        iconAllowOverlap(true),
                        iconIgnorePlacement(true),
                        textOpacity(Expression.interpolate(
                                Expression.linear(),
                                Expression.zoom(),
                                Expression.stop(MIN_ZOOM_LEVEL, 0),
                                Expression.stop(MIN_ZOOM_LEVEL + 1, 0.8),
                                Expression.stop(17, 1)
                        ))
                );

        addLayer(layer);
    }

    private String getTextColor(){
        return appThemeProvider.isDarkThemeActive() ?
                ResourceUtils.getColorString(getContext(), R.color.event_map_icon_text_night) :
                ResourceUtils.getColorString(getContext(), R.color.event_map_icon_text);
    }

    @Override
    protected void initSources() {
        addSource(EVENT_PARKING_AREA_SOURCE);
    }

    public void setParkingAreas(Event event, Event.Role role){
        this.event = event;
        this.role = role;
        // The role's current parking areas are kept for onMapClick, which matches tapped ids
        // against this collection rather than against the map source.
        parkingAreas = role.getParkingAreas();

        updateSource(EVENT_PARKING_AREA_SOURCE, createFeatureCollection(parkingAreas));

    }

    private FeatureCollection createFeatureCollection(Collection<Event.ParkingArea> parkingAreas){
        List<Feature> features = new ArrayList<>();

        // A null collection produces an empty feature collection rather than failing.
        if(parkingAreas != null) {
            for (Event.ParkingArea parkingArea : parkingAreas) {
                Feature feature = MapboxEntityConverter.convertToFeature(parkingArea.getLatLng());
                // The display name goes into the "text" property, and the id lets a tap be mapped
                // back to its ParkingArea.
                feature.addStringProperty("text", parkingArea.getDisplayName());
                feature.addStringProperty(PARKING_AREA_ID, parkingArea.getId());

                features.add(feature);
            }
        }

        return FeatureCollection.fromFeatures(features);
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        // Before initialisation, the feature query is skipped and the click goes to the base
        // class.
        if(isInitialized()){
            List<Feature> features = getMapboxMapDelegate().queryFeatures(Collections.singletonList(EVENT_PARKING_AREA_LAYER), point);
            // Only the top feature is used when icons overlap. If there is no listener, or the id
            // has no match in the stored areas, the click falls through to the base class. A match
            // consumes the click by returning true.
            if(features.size() > 0 && onParkingAreaSelectedListener != null){
                String parkingAreaId = features.get(0).getProperty(PARKING_AREA_ID).getAsString();

                for(Event.ParkingArea area : parkingAreas){
                    if(StringUtils.equals(parkingAreaId, area.getId())){
                        onParkingAreaSelectedListener.onParkingAreaSelected(event, role, area);
                        return true;
                    }
                }
            }
        }

        return super.onMapClick(point);
    }

    public void setOnParkingAreaSelectedListener(OnParkingAreaSelectedListener onParkingAreaSelectedListener){
        this.onParkingAreaSelectedListener = onParkingAreaSelectedListener;
    }
}
