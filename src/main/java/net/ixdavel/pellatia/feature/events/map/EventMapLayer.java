/*
 * Draws map pins for events on a Mapbox symbol layer and reports pin taps to registered listeners.
 * Once the map is ready, and again whenever the repository reports new events, the layer reads
 * every event off the main thread. It keeps points of interest and upcoming events, groups them by
 * location and keeps the first one at each spot under the supplied comparator. It then turns each
 * kept event into a GeoJSON feature and posts the new source data back to the map. Each feature
 * names its icon by thumbnail id only, and the image itself is fetched later in
 * onStyleImageMissing. A tap is matched back to an event through the id stored on the feature.
 */
package net.ixdavel.pellatia.feature.events.map;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.common.collections.BitmapCache;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.utils.ImageUtils;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.EventUtils;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;

public class EventMapLayer extends MapboxLayer implements EventRepository.EventLoadedListener {
    private static final String EVENT_SOURCE = "event-source";
    private static final String EVENT_ICON_LAYER = "event-layer";
    /**
     * Icon names are this prefix plus a thumbnail id, and onStyleImageMissing strips it off again
     * to learn which media to download.
     */
    private static final String IMAGE_PREFIX = "event_image:";
    private static final String MARKER_PREFIX = "marker_";
    /**
     * Feature property key that links createFeature, which writes the event id, to
     * getClickedEvent, which reads it back after a tap.
     */
    private static final String EVENT_ID = "event-id";
    private final EventRepository eventRepository;
    private final LayerFactory layerFactory;
    private final ImageProvider imageProvider;
    /**
     * Decides which event wins when several share a location, because filterByLocation keeps the
     * first event after sorting.
     */
    private final Comparator eventComparator;
    private final String referenceLayer;

    /**
     * A HashSet, so the same listener registered twice is notified once, and listeners are called
     * in no set order.
     */
    private final Set<OnEventClickedListener> onEventClickedListeners = new HashSet<>();

    private Drawable eventIconBackground;

    public EventMapLayer(ImageProvider imageProvider, EventRepository eventRepository, LayerFactory LayerFactory, Comparator eventComparator, String referenceLayer) {
        super(referenceLayer);
        this.imageProvider = imageProvider;
        this.eventRepository = eventRepository;
        this.layerFactory = LayerFactory;
        this.eventComparator = eventComparator;
        this.referenceLayer = referenceLayer;
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        // processLoadedImage draws onto this background, so it must be loaded before any pin image
        // is processed; before this point the field is still null.
        this.eventIconBackground = ResourceUtils.getDrawable(getContext(), R.drawable.ic_event_pin_background);
        updateEventsOnMap();
    }

    @Override
    protected void initLayers() {
        addLayerBelow(layerFactory.createSymbolLayer(EVENT_ICON_LAYER, EVENT_SOURCE), referenceLayer);
    }

    @Override
    protected void initSources() {
        addSource(EVENT_SOURCE);
    }

    private void updateEventsOnMap() {
        // Features are built on a background task and only the source update is posted back, so
        // map objects are changed only from the posted runnable.
        executeAsync(() -> {
            try {
                FeatureCollection features = createFeatures();
                post(() -> updateSource(EVENT_SOURCE, features));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private FeatureCollection createFeatures() throws IOException {
        List<Event> events = getEventsToDisplay();
        List<Feature> features = new ArrayList<>();
        for (Event event : events) {
            final Feature feature = createFeature(event);
            features.add(feature);
        }
        return FeatureCollection.fromFeatures(features);
    }

    private List<Event> getEventsToDisplay() {
        // Order matters: inactive events are removed first, so a past event can never hide an
        // upcoming one at the same location.
        return filterByLocation(getSortedEventsByLocation(getCurrentlyActiveEvents(eventRepository.getEvents())));
    }

    /**
     * Events are grouped by exact LatLng equality, so two pins a hair apart stay separate; each
     * list is then sorted with eventComparator.
     */
    private Map<LatLng, List<Event>> getSortedEventsByLocation(List<Event> events) {
        final Map<LatLng, List<Event>> eventsByLocation = new HashMap<>();
        for (Event event : events) {
            if (!eventsByLocation.containsKey(event.getEventLocation())) {
                eventsByLocation.put(event.getEventLocation(), new ArrayList<>());
            }
            eventsByLocation.get(event.getEventLocation()).add(event);
        }

        for (List<Event> eventsAtLocation : eventsByLocation.values()) {
            Collections.sort(eventsAtLocation, eventComparator);
        }
        return eventsByLocation;
    }

    private List<Event> filterByLocation(Map<LatLng, List<Event>> eventsByLocation) {
        final List<Event> filteredEvents = new ArrayList<>();
        for (List<Event> eventsAtLocation : eventsByLocation.values()) {
            // Every list holds at least one event because getSortedEventsByLocation only creates a
            // list when it adds to it, so get(0) cannot fail; an empty input gives an empty
            // result.
            filteredEvents.add(eventsAtLocation.get(0));
        }
        return filteredEvents;
    }

    private List<Event> getCurrentlyActiveEvents(Collection<Event> allEvents) {
        final List<Event> currentlyActiveOrUpcomingEvents = new ArrayList<>();
        for (Event event : allEvents) {
            // Points of interest are kept whatever their dates, while other events must pass
            // EventUtils.isUpcomingEvent.
            if (event.getPoi() || EventUtils.isUpcomingEvent(event)) {
                currentlyActiveOrUpcomingEvents.add(event);
            }
        }
        return currentlyActiveOrUpcomingEvents;
    }

    private Feature createFeature(Event event) {
        String iconText = getMarkerText(event);

        Feature feature = MapboxEntityConverter.convertToFeature(event.getEventLocation());
        feature.addStringProperty("text", iconText);
        // Only the icon name is set here, not a bitmap; the map then calls onStyleImageMissing for
        // that name, which loads and adds the image.
        feature.addStringProperty("icon", IMAGE_PREFIX + event.getThumbnail().getId());
        feature.addStringProperty(EVENT_ID, event.getId());
        return feature;
    }

    private String getMarkerText(Event event) {
        // For a POI the label is the whole pin text; otherwise a second line is added, giving for
        // example "Market\n" followed by whatever time text EventUtils makes from the start and
        // end times.
        if (event.getPoi()) {
            return event.getLabel();
        } else {
            String time = EventUtils.convertTimeForEventIcon(event.getStartDateTime(), event.getEndDateTime());
            String eventLabel = event.getLabel();
            return eventLabel + "\n" + time;
        }
    }

    private String getMarkerIcon(Event event) throws IOException {
        String imageKey = IMAGE_PREFIX + event.getId();
        final Bitmap image = imageProvider.getImage(event.getThumbnail().getId());
        if (image != null) {
            BitmapCache.put(MARKER_PREFIX + event.getId(), processLoadedImage(image));
            return imageKey;
        } else {
            return null;
        }
    }

    /**
     * Shrinks the image to the event icon dimensions with a centre crop, cuts it into a circle and
     * draws it onto the pin background.
     */
    private Bitmap processLoadedImage(Bitmap largeImage) {
        int thumbnailWidth = (int) getContext().getResources().getDimension(R.dimen.event_icon_image_width);
        int thumbnailHeight = (int) getContext().getResources().getDimension(R.dimen.event_icon_image_height);
        Bitmap smallImage = ThumbnailUtils.extractThumbnail(largeImage, thumbnailWidth, thumbnailHeight);
        Bitmap croppedImage = ImageUtils.circleCropBitmap(smallImage);
        return EventUtils.drawEventImageOnIcon(getContext(), eventIconBackground, croppedImage);
    }

    @Override
    public void onStyleImageMissing(final String id) {
        // Names without the event prefix belong to other layers and are left alone.
        if (!id.contains(IMAGE_PREFIX)) {
            return;
        }
        // For example, "event_image:abc" gives media id "abc", the thumbnail id that createFeature
        // put into the name.
        final String mediaId = id.replace(IMAGE_PREFIX, "");
        executeAsync(() -> {
            try {
                final Bitmap bitmap;
                LogUtilsKt.gmLogDebug(this, () -> "Reloading image for id: " + mediaId);
                Bitmap image = imageProvider.getImage(mediaId);
                if (image == null) {
                    LogUtilsKt.gmLogDebug(this, () -> "No image found for id: " + mediaId);
                    // If no image is found, nothing is added, and the pin shows no image for that
                    // name.
                    return;
                }
                bitmap = processLoadedImage(image);

                Runnable addImage = () -> {
                    LogUtilsKt.gmLogDebug(this, () -> "Adding image for id: " + mediaId);
                    // The image is registered under the full prefixed id, the exact name the
                    // feature requested, so the symbol layer can resolve it.
                    addImage(id, bitmap);
                };

                post(addImage);

            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        });
    }

    @Override
    public boolean onMapClick(LatLng point) {
        if (isInitialized()) {
            // Only the event icon layer is queried, so taps on other layers' features at the same
            // point are ignored here.
            List<Feature> features = getMapboxMapDelegate().queryFeatures(List.of(EVENT_ICON_LAYER), point);
            Event event = getClickedEvent(features);
            if (event != null) {
                for (OnEventClickedListener onEventClickedListener : onEventClickedListeners) {
                    onEventClickedListener.OnEventClicked(event);
                }
            }
        }
        // Listeners are told before the tap is passed on, and the result from super is returned
        // whether or not an event was hit.
        return super.onMapClick(point);
    }

    private Event getClickedEvent(List<Feature> features) {
        if (features != null && features.size() > 0) {
            // When pins overlap, only the first feature returned by the query is used, and the
            // event is looked up by the id stored in it.
            Feature feature = features.get(0);
            String eventId = feature.getStringProperty(EVENT_ID);
            return eventRepository.getEvent(eventId);
        }
        return null;
    }

    @Override
    public void onLoaded(List<? extends Event> events) {
        // The loaded list is not used; updateEventsOnMap reads the repository again. Before
        // initialization nothing happens, and onMapReady does the first update itself.
        if (isInitialized()) {
            updateEventsOnMap();
        }
    }

    @Override
    public void onFailed(Exception e) {
        GMLog.INSTANCE.e(e.toString());
    }

    public void addOnEventClickedListener(OnEventClickedListener onEventClicked) {
        onEventClickedListeners.add(onEventClicked);
    }

    public interface OnEventClickedListener {
        void OnEventClicked(Event event);
    }
}
