/*
 * Map layer that draws event markers from EventRepository as an icon layer and a label layer above
 * it, both fed by one source. updateEventsOnMap builds the features inside executeAsync. It keeps
 * only POIs and upcoming events, and for each location only the first event after sorting with the
 * injected comparator. Thumbnails are loaded, cropped onto a pin background and cached in
 * BitmapCache. A posted step then registers the cached bitmaps as map images and replaces the
 * source data. A click on the icon layer resolves the event from its id property and notifies
 * every registered listener.
 */
package net.ixdavel.pellatia.events.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.utils.ImageUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.EventUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.provider.EventRepository;
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;

public class EventMapLayer extends MapboxLayer implements EventRepository.EventLoadedListener {
    public static final String DEFAULT_EVENT_ICON = "default_event_icon";
    private static final String EVENT_SOURCE = "event-source";
    private static final String EVENT_ICON_LAYER = "event-icon-layer";
    private static final String EVENT_LABEL_LAYER = "event-label-layer";
    private static final String IMAGE_PREFIX = "image_";
    private static final String MARKER_PREFIX = "marker_";
    /**
     * Passed to createSymbolLayer for the two layers; the label layer gets 13, the higher value,
     * against 11 for icons.
     */
    private static final float ICON_MIN_ZOOM_LEVEL = 11;
    private static final float LABEL_MIN_ZOOM_LEVEL = 13;
    /**
     * Feature property that holds the event id. onMapClick reads it back to find the clicked event
     * through the repository.
     */
    private static final String EVENT_ID = "event-id";

    private final AppThemeProvider appThemeProvider;
    private final ImageProvider imageProvider;
    private final EventRepository eventRepository;
    private final LayerFactory layerFactory;
    /**
     * Orders events that share a location. After sorting, only the first event at each location is
     * drawn.
     */
    private final Comparator eventComparator;
    private final String referenceLayer;
    private Bitmap emptyIcon;
    private Drawable eventIconBackground;
    /**
     * A HashSet, so adding the same listener twice registers it once, and the order of
     * notification is unspecified.
     */
    private Set<OnEventClickedListener> onEventClickedListeners = new HashSet<>();

    public EventMapLayer(AppThemeProvider appThemeProvider, ImageProvider imageProvider, EventRepository eventProvider, LayerFactory layerFactory, Comparator eventComparator, String referenceLayer) {
        this.appThemeProvider = appThemeProvider;
        this.imageProvider = imageProvider;
        this.eventRepository = eventProvider;
        this.layerFactory = layerFactory;
        this.eventComparator = eventComparator;
        this.referenceLayer = referenceLayer;
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        updateEventsOnMap();
    }

    @Override
    protected void addImages() {
        // Registered under DEFAULT_EVENT_ICON, the image used by every feature whose thumbnail was
        // not loaded.
        emptyIcon = ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_marker_event);
        addImage(DEFAULT_EVENT_ICON, emptyIcon);
        // Kept for processLoadedImage, which draws each cropped thumbnail onto this background.
        eventIconBackground = ResourceUtils.getDrawable(getContext(), R.drawable.ic_event_pin_background);
    }

    @Override
    protected void initLayers() {
        SymbolLayer iconLayer = layerFactory.createSymbolLayer(EVENT_ICON_LAYER, EVENT_SOURCE, ICON_MIN_ZOOM_LEVEL);
        // The icon layer gets an empty text field and the label layer an empty icon image, so each
        // layer draws only its own part of the shared features.
        iconLayer.setProperties(
                PropertyFactory.textField(""),
                PropertyFactory.iconAllowOverlap(true));
        SymbolLayer labelLayer = layerFactory.createSymbolLayer(EVENT_LABEL_LAYER, EVENT_SOURCE, LABEL_MIN_ZOOM_LEVEL);
        labelLayer.setProperties(
                PropertyFactory.textColor(getTextColor()),
                PropertyFactory.textAllowOverlap(false),
                PropertyFactory.iconImage(""));
        // The label layer is placed using the icon layer's id, so the icon layer is added first.
        addLayerBelow(iconLayer, referenceLayer);
        addLayerAbove(labelLayer, iconLayer.getId());
    }

    private String getTextColor() {
        return appThemeProvider.isDarkThemeActive()
                ? ResourceUtils.getColorString(getContext(), R.color.event_map_icon_text_night)
                : ResourceUtils.getColorString(getContext(), R.color.event_map_icon_text);
    }

    @Override
    protected void initSources() {
        addSource(EVENT_SOURCE);
    }

    private void updateEventsOnMap() {
        // Feature building, which includes loading images, runs in the task given to executeAsync.
        // Only the map changes are posted back.
        executeAsync(() -> {
            try {
                FeatureCollection featureCollection = createFeatures();
                post(() -> {
                    // initIcons runs before updateSource so the image ids the new features name
                    // are registered before the source points to them.
                    initIcons();
                    updateSource(EVENT_SOURCE, featureCollection);
                });
            } catch (IOException e) {
                // An IOException here is only printed, and the source keeps its previous features.
                e.printStackTrace();
            }
        });
    }

    private FeatureCollection createFeatures() throws IOException {
        List<Event> eventsToDisplay = getEventsToDisplay();
        List<Feature> features = new ArrayList<>();
        for (Event event : eventsToDisplay) {
            features.add(createFeature(event));
        }
        return FeatureCollection.fromFeatures(features);
    }

    private List<Event> getEventsToDisplay() {
        // Keeps POIs and upcoming events, groups them by location, then keeps the first event of
        // each group.
        List<Event> currentlyActiveEvents = getCurrentlyActiveEvents(eventRepository.getEvents());
        Map<LatLng, List<Event>> eventsSortedByLocation = getSortedEventsByLocation(currentlyActiveEvents);
        return filterByLocation(eventsSortedByLocation);
    }

    private Map<LatLng, List<Event>> getSortedEventsByLocation(List<Event> currentlyActiveEvents) {
        // Events group together only when their LatLng keys are equal under LatLng's equals and
        // hashCode. Because this is a HashMap, the order of the groups is unspecified.
        Map<LatLng, List<Event>> eventsSortedByLocation = new HashMap<>();
        for (Event event : currentlyActiveEvents) {
            if (!eventsSortedByLocation.containsKey(event.getEventLocation())) {
                eventsSortedByLocation.put(event.getEventLocation(), new ArrayList<>());
            }
            eventsSortedByLocation.get(event.getEventLocation()).add(event);
        }
        for (List<Event> events : eventsSortedByLocation.values()) {
            // For example, with three events at one spot, only the one eventComparator puts first
            // gets a marker.
            Collections.sort(events, eventComparator);
        }
        return eventsSortedByLocation;
    }

    private List<Event> filterByLocation(Map<LatLng, List<Event>> eventsSortedByLocation) {
        List<Event> eventsToDisplay = new ArrayList<>();
        for (List<Event> events : eventsSortedByLocation.values()) {
            // Every list holds at least one event, since a list is created only when an event is
            // added to it, so get(0) always has an element.
            eventsToDisplay.add(events.get(0));
        }
        return eventsToDisplay;
    }

    private List<Event> getCurrentlyActiveEvents(Collection<Event> events) {
        List<Event> currentlyActiveEvents = new ArrayList<>();
        for (Event event : events) {
            // POIs are shown whatever their time. Other events are shown only when
            // EventUtils.isUpcomingEvent accepts them.
            if (event.getPoi() || EventUtils.isUpcomingEvent(event)) {
                currentlyActiveEvents.add(event);
            }
        }
        return currentlyActiveEvents;
    }

    private Feature createFeature(Event event) throws IOException {
        String icon = getMarkerIcon(event);
        String text = getMarkerText(event);
        Feature feature = MapboxEntityConverter.convertToFeature(event.getEventLocation());
        feature.addStringProperty("text", text);
        feature.addStringProperty("icon", icon);
        feature.addStringProperty(EVENT_ID, event.getId());
        return feature;
    }

    private String getMarkerText(Event event) {
        // A POI marker shows only its label. Other events add a second line with a time text built
        // from the start and end times.
        if (event.getPoi())
            return event.getLabel();
        else {
            String eventTimeString = EventUtils.convertTimeForEventIcon(event.getStartDateTime(), event.getEndDateTime());
            return event.getLabel() + "\n" + eventTimeString;
        }
    }

    private String getMarkerIcon(Event event) throws IOException {
        // The feature refers to IMAGE_PREFIX plus the id, while the bitmap is cached under
        // MARKER_PREFIX plus the id. initIcons maps the first key to the second, so the two
        // prefixes must stay paired. For example, event id 7 caches marker_7 and the feature uses
        // image_7.
        String iconId = IMAGE_PREFIX + event.getId();
        Bitmap image;
        try {
            // If the image is null, nothing is cached and the method returns DEFAULT_EVENT_ICON
            // below.
            if ((image = imageProvider.getImage(event.getThumbnail().getId())) != null) {
                BitmapCache.put(MARKER_PREFIX + event.getId(), processLoadedImage(image));
                return iconId;
            }
        } catch (IOException e) {
            // A thumbnail that fails to load also falls back to DEFAULT_EVENT_ICON.
            GMLog.INSTANCE.e(e.toString());
        }
        return DEFAULT_EVENT_ICON;
    }

    private Bitmap processLoadedImage(Bitmap image) {
        // getDimension returns pixels as a float, and the cast truncates them to int.
        int desiredHeight = (int) getContext().getResources().getDimension(R.dimen.event_icon_image_height);
        int desiredWidth = (int) getContext().getResources().getDimension(R.dimen.event_icon_image_width);
        // extractThumbnail scales and center-crops the image to exactly this size before the
        // circle crop.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(image, desiredWidth, desiredHeight);
        Bitmap croppedImage = ImageUtils.circleCropBitmap(thumb);
        return EventUtils.drawEventImageOnIcon(getContext(), eventIconBackground, croppedImage);
    }

    private void initIcons() {
        List<Event> events = getEventsToDisplay();
        for (Event event : events) {
            String markerId = MARKER_PREFIX + event.getId();
            // Events whose thumbnail did not load have no cache entry, so they are skipped here
            // and keep DEFAULT_EVENT_ICON.
            if (BitmapCache.contains(markerId)) {
                addImage(IMAGE_PREFIX + event.getId(), BitmapCache.get(markerId));
            }
        }
    }

    @Override
    public boolean onMapClick(LatLng latLng) {
        if (isInitialized()) {
            // Only icon-layer features at the tapped point are considered.
            List<Feature> features = getMapboxMapDelegate().queryFeatures(Arrays.asList(EVENT_ICON_LAYER), latLng);
            Event event = getClickedEvent(features);
            if (event != null) {
                for (OnEventClickedListener onEventClickedListener : onEventClickedListeners) {
                    onEventClickedListener.OnEventClicked(event);
                }
            }
        }
        // Listeners are notified first; then the base class handles the click, and its return
        // value is passed on unchanged.
        return super.onMapClick(latLng);
    }

    private Event getClickedEvent(List<Feature> features) {
        if (features != null && features.size() > 0) {
            // When several features overlap, only the first one returned is used.
            Feature feature = features.get(0);
            String id = feature.getStringProperty(EVENT_ID);
            // If the repository returns null, onMapClick notifies no listener.
            return eventRepository.getEvent(id);
        }
        return null;
    }

    @Override
    public void onLoaded(List<? extends Event> eventList) {
        // Skipped while the layer is not initialized; onMapReady runs its own update.
        if (isInitialized()) updateEventsOnMap();
    }

    @Override
    public void onFailed(Exception e) {
        // A load failure is only logged, and the markers already on the map stay as they are.
        GMLog.INSTANCE.e(e.toString());
    }

    public void addOnEventClickedListener(OnEventClickedListener onEventClickedListener) {
        onEventClickedListeners.add(onEventClickedListener);
    }

    public interface OnEventClickedListener {
        void OnEventClicked(Event event);
    }
}
