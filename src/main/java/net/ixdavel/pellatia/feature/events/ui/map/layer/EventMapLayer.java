/*
 * Shows events as icon markers on a Mapbox map and opens an event's overview when its marker is
 * tapped. Once the map is ready, and again whenever the repository reports loaded events, the
 * layer keeps POI and upcoming events, groups them by location, keeps the first of each group by
 * the comparator, and pushes them as GeoJSON features to one source drawn by a symbol layer below
 * the reference layer. Marker images are not added up front: when the style reports a missing
 * image under the event image prefix, the layer loads the thumbnail, shapes it into a pin and adds
 * it.
 */
package net.ixdavel.pellatia.feature.events.ui.map.layer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.common.collections.BitmapCache;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.core.utils.ImageUtils;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.domain.repository.EventRepository;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;
import net.ixdavel.pellatia.feature.events.utils.EventUtils;

public class EventMapLayer extends MapboxLayer implements EventRepository.EventLoadedListener {

    private static final String EVENT_SOURCE = "event-source";
    private static final String EVENT_ICON_LAYER = "event-layer";
    /**
     * Prefix on each feature's icon property; onStyleImageMissing strips it to get back the
     * thumbnail id, so both sides must use the same prefix.
     */
    private static final String IMAGE_PREFIX = "event_image:";
    private static final String MARKER_PREFIX = "marker_";
    /**
     * Feature property holding the event id, read back in getClickedEvent to look the event up in
     * the repository.
     */
    private static final String EVENT_ID = "event-id";

    private final String referenceLayer;
    private final EventRepository eventRepository;
    private final LayerFactory layerFactory;
    private final ImageProvider imageProvider;
    private final StackNavigator<EventNavigationTarget> navigator;
    private final Comparator eventComparator;
    /**
     * Pin background drawn behind every marker image; it is set in onMapReady, so
     * processLoadedImage relies on the map being ready first.
     */
    private Drawable eventIconBackground;

    public EventMapLayer(ImageProvider imageProvider, EventRepository eventRepository, LayerFactory layerFactory, Comparator eventComparator, String referenceLayer, StackNavigator<EventNavigationTarget> navigator) {
        super(referenceLayer);
        this.imageProvider = imageProvider;
        this.eventRepository = eventRepository;
        this.layerFactory = layerFactory;
        this.eventComparator = eventComparator;
        this.referenceLayer = referenceLayer;
        this.navigator = navigator;

    }

    @Override
    public void onMapReady() {
        super.onMapReady();

        // The background is loaded before the first update, because icons built from missing-image
        // callbacks are drawn onto it.
        eventIconBackground = ResourceUtils.getDrawable(getContext(), R.drawable.ic_event_pin_background);
        updateEventsOnMap();
    }

    @Override
    protected void initLayers() {
        // The symbol layer reads EVENT_SOURCE and is placed below referenceLayer, so markers
        // render beneath that layer.
        addLayerBelow(layerFactory.createSymbolLayer(EVENT_ICON_LAYER, EVENT_SOURCE), referenceLayer);
    }

    @Override
    protected void initSources() {
        addSource(EVENT_SOURCE);
    }

    private void updateEventsOnMap() {
        // Features are built inside executeAsync and only the source update is handed to post; an
        // IOException just prints the trace and leaves the source as it was.
        executeAsync(() -> {
            try {
                final FeatureCollection featureCollection = createFeatures();
                post(() -> updateSource(EVENT_SOURCE, featureCollection));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private FeatureCollection createFeatures() throws IOException {
        final List<Event> eventsToDisplay = getEventsToDisplay();
        final List<Feature> features = new ArrayList<>();
        for (Event event : eventsToDisplay) {
            features.add(createFeature(event));
        }
        return FeatureCollection.fromFeatures(features);
    }

    /**
     * Keeps active events, groups them by location with each group sorted, then keeps one event
     * per location.
     */
    private List<Event> getEventsToDisplay() {
        final Collection<Event> events = eventRepository.getEvents();
        final List<Event> currentlyActiveEvents = getCurrentlyActiveEvents(events);
        final Map<LatLng, List<Event>> locationEventsMap = getSortedEventsByLocation(currentlyActiveEvents);
        return filterByLocation(locationEventsMap);
    }

    private Map<LatLng, List<Event>> getSortedEventsByLocation(List<Event> events) {
        final Map<LatLng, List<Event>> locationEventsMap = new HashMap<>();
        for (Event event : events) {
            // Events are grouped by equality of their location, so every list in the map holds at
            // least one event.
            if (!locationEventsMap.containsKey(event.getEventLocation())) {
                locationEventsMap.put(event.getEventLocation(), new ArrayList<>());
            }
            locationEventsMap.get(event.getEventLocation()).add(event);
        }

        // Sorting each group lets filterByLocation take index 0 as the preferred event.
        for (List<Event> value : locationEventsMap.values()) {
            Collections.sort(value, eventComparator);
        }
        return locationEventsMap;

    }

    // Keeps only the first event per location, as ordered by the comparator.
    private List<Event> filterByLocation(Map<LatLng, List<Event>> events) {
        // get(0) cannot fail, since each list received its first event when it was created; the
        // result follows HashMap order, so it has no set order. Example: three events at one
        // location sorted as B, A, C yield just B.
        List<Event> filteredEvents = new ArrayList<>();
        for (List<Event> value : events.values()) {
            filteredEvents.add(value.get(0));
        }
        return filteredEvents;
    }


    private List<Event> getCurrentlyActiveEvents(Collection<Event> events) {
        List<Event> currentlyActiveEvents = new ArrayList<>();
        for (Event event : events) {
            // A POI is kept regardless of its dates; any other event is kept only if EventUtils
            // reports it as upcoming.
            if (event.getPoi() || EventUtils.isUpcomingEvent(event)) currentlyActiveEvents.add(event);
        }
        return currentlyActiveEvents;
    }

    private Feature createFeature(Event event) {
        String text = getMarkerText(event);
        final Feature eventFeature = MapboxEntityConverter.convertToFeature(event.getEventLocation());
        eventFeature.addStringProperty("text", text);
        // The icon name uses the thumbnail id, which is what onStyleImageMissing later passes to
        // the image provider.
        eventFeature.addStringProperty("icon", IMAGE_PREFIX + event.getThumbnail().getId());
        eventFeature.addStringProperty(EVENT_ID, event.getId());
        return eventFeature;
    }

    private String getMarkerText(Event event) {
        // POI markers show only the label; other events get a second line with the time string
        // built from their start and end.
        if (event.getPoi()) return event.getLabel();

        String eventTime = EventUtils.convertTimeForEventIcon(event.getStartDateTime(), event.getEndDateTime());
        return event.getLabel() + "\n" + eventTime;
    }

    private String getMarkerIcon(Event event) throws IOException {
        final String imageKey = IMAGE_PREFIX + event.getId();
        Bitmap image = imageProvider.getImage(event.getThumbnail().getId());
        if (image != null) {
            final Bitmap processedImage = processLoadedImage(image);
            BitmapCache.put(MARKER_PREFIX + event.getId(), processedImage);
            return imageKey;
        }
        return null;
    }


    private Bitmap processLoadedImage(Bitmap image) {
        // getDimension returns a float pixel size; the casts truncate it to whole pixels.
        final int targetHeight = (int) getContext().getResources().getDimension(R.dimen.event_icon_image_height);
        final int targetWidth = (int) getContext().getResources().getDimension(R.dimen.event_icon_image_width);
        // Scale and center-crop to the icon size, crop to a circle, then draw the result onto the
        // pin background.
        final Bitmap bitmap = ThumbnailUtils.extractThumbnail(image, targetWidth, targetHeight);
        final Bitmap circleCroppedBitmap = ImageUtils.circleCropBitmap(bitmap);
        final Bitmap markerIcon = EventUtils.drawEventImageOnIcon(getContext(), eventIconBackground, circleCroppedBitmap);
        return markerIcon;
    }


    @Override
    public void onStyleImageMissing(String id) {
        // Only ids carrying the event image prefix are handled here.
        if (!id.contains(IMAGE_PREFIX)) return;

        // Example: "event_image:42" becomes "42", the thumbnail id that createFeature put after
        // the prefix.
        final String eventId = id.replace(IMAGE_PREFIX, "");
        executeAsync(() -> {
            try {
                LogUtilsKt.gmLogDebug(this, () -> "Reloading image for id: " + eventId);
                final Bitmap image = imageProvider.getImage(eventId);
                if (image == null) {
                    LogUtilsKt.gmLogDebug(this, () -> "No image found for id: " + eventId);
                    return;
                }
                final Bitmap bitmap = processLoadedImage(image);
                post(() -> {
                    LogUtilsKt.gmLogDebug(this, () -> "Adding image for id: " + eventId);
                    // The image is added under the original prefixed id so the style finds the
                    // icon it asked for; if no image exists the marker stays without one, and any
                    // exception is only logged.
                    addImage(id, bitmap);
                });
            } catch (Exception e) {
                GMLog.e(e);
            }
        });

    }


    @Override
    public boolean onMapClick(LatLng point) {
        if (isInitialized()) {
            // Only the event icon layer is queried at the tapped point, and only once the layer is
            // initialized.
            final List<Feature> features = getMapboxMapDelegate().queryFeatures(Collections.singletonList(EVENT_ICON_LAYER), point);
            final Event clickedEvent = getClickedEvent(features);
            if (clickedEvent != null) {
                navigator.add(new EventNavigationTarget.Overview(clickedEvent));
            }
        }
        // The tap is always passed to the superclass, whether or not an event was opened.
        return super.onMapClick(point);
    }


    private Event getClickedEvent(List<Feature> clickedFeatures) {
        // When markers overlap only the first hit is used; a null or empty result means no event
        // was tapped.
        if (clickedFeatures != null && clickedFeatures.size() > 0) {
            final String eventId = clickedFeatures.get(0).getStringProperty(EVENT_ID);
            return eventRepository.getEvent(eventId);
        }
        return null;
    }

    @Override
    public void onLoaded(List<? extends Event> events) {
        // Before initialization nothing is drawn; onMapReady performs the first update itself.
        if (isInitialized()) {
            updateEventsOnMap();
        }
    }

    @Override
    public void onFailed(Exception e) {
        // A failed load only logs the error, and the markers already shown stay as they are.
        GMLog.e(e.toString());
    }
}
