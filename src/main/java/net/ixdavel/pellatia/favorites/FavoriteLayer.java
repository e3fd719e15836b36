/*
 * Draws the user's favorite history items as symbols on the map and reports taps on them to
 * listeners. Once the map is ready, the layer subscribes to history changes and rebuilds its
 * GeoJSON source from HistoryRepository. Each favorite Routable becomes a point feature, labelled
 * with its title and travel time when RouteDataRepository already has route data, or with its
 * plain label while that data is fetched. History changes, route-data updates and the arrival of
 * fetched route data all run the same refresh, which does nothing until the layer is initialized.
 * On a map click, the first queried feature's id is matched back to history items, and the first
 * match goes to every registered listener.
 */
package net.ixdavel.pellatia.favorites;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.RouteData;
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;

public class FavoriteLayer extends MapboxLayer implements HistoryRepository.OnHistoryItemsChangedListener, RouteDataRepository.OnRepositoryUpdatedListener {

    public static final String FAVORITE_SOURCE = "favorite-source";
    public static final String FAVORITE_LAYER = "favorite-layer";
    /**
     * The favorite symbol layer is inserted below the layer with this id, so favorites draw
     * underneath it.
     */
    private static final String USER_LOCATIONS_LAYER = "user-locations-layer";
    public static final String ICON_ID = "ic_marker_favorite";
    /**
     * This is the feature property key that createFeature writes each item's id under, and that
     * getContactsByFeatures reads back to find the tapped item.
     */
    public static final String FAVORITE_ID = "favorite-id";

    /**
     * This zoom threshold is handed to the layer factory when the symbol layer is built.
     */
    private static final float MIN_ZOOM_LEVEL = 9;

    private final AppThemeProvider appThemeProvider;
    private final LayerFactory layerFactory;
    private final HistoryRepository historyRepository;
    private final RouteDataRepository routeDataRepository;

    /**
     * Because this is a HashSet, a listener added twice is notified only once per click, and
     * listeners are called in no fixed order.
     */
    private Set<OnFavoriteClickedListener> onFavoriteClickedListeners = new HashSet<>();

    public FavoriteLayer(AppThemeProvider appThemeProvider,
                         LayerFactory layerFactory,
                         HistoryRepository historyRepository,
                         RouteDataRepository routeDataRepository) {
        this.appThemeProvider = appThemeProvider;
        this.layerFactory = layerFactory;
        this.historyRepository = historyRepository;
        this.routeDataRepository = routeDataRepository;
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        // This registration is paired with the removal in onDestroy; route-data updates are
        // subscribed separately, when the layer is provided.
        historyRepository.addOnHistoryItemsChangedListeners(this);
        // Fills the source right away instead of waiting for the first history change.
        refreshAllElements();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        historyRepository.removeOnHistoryItemsChangedListeners(this);
    }

    @Override
    protected void initLayers() {
        SymbolLayer symbolLayer = layerFactory.createSymbolLayer(FAVORITE_LAYER, FAVORITE_SOURCE, MIN_ZOOM_LEVEL);
        // The text colour is read from the theme only here, when the layer is built. With overlap
        // disabled, labels that would collide with other symbols are hidden.
        symbolLayer.withProperties(
                PropertyFactory.iconImage(ICON_ID),
                PropertyFactory.textColor(getTextColor()),
                PropertyFactory.textAllowOverlap(false)
        );
        addLayerBelow(symbolLayer, USER_LOCATIONS_LAYER);
    }

    /**
     * Picks the night colour resource when the dark theme is active and the day one otherwise.
     */
    private String getTextColor() {
        return appThemeProvider.isDarkThemeActive() ? ResourceUtils
                .getColorString(getContext(), R.color.favorite_map_icon_text_night) : ResourceUtils
                .getColorString(getContext(), R.color.favorite_map_icon_text);
    }

    @Override
    protected void initSources() {
        addSource(FAVORITE_SOURCE);
    }

    @Override
    protected void addImages() {
        addImage(ICON_ID, ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_favorite));
    }

    /**
     * Returns silently before the layer is initialized. Otherwise it posts the rebuild, which
     * reads the history at run time so that the newest items are drawn.
     */
    private void refreshAllElements() {
        if (!isInitialized()) {
            return;
        }
        post(() -> {
            Collection<Favorable> favorables = historyRepository.getHistory();
            // An empty or null history clears the source rather than pushing an empty feature
            // collection.
            if (favorables == null || favorables.isEmpty()) {
                clearSource(FAVORITE_SOURCE);
            } else {
                updateSource(FAVORITE_SOURCE, FeatureCollection.fromFeatures(createFeature(favorables)));
            }
        });
    }

    @Override
    public boolean onMapClick(LatLng latLng) {
        if (isInitialized()) {
            List<Feature> features = getMapboxMapDelegate().queryFeatures(
                    Collections.singletonList(FAVORITE_LAYER),
                    latLng
            );

            List<Favorable> favorables = getContactsByFeatures(features);
            // Only the first matching history item is reported, even when several share the tapped
            // id.
            if (!favorables.isEmpty()) {
                for (OnFavoriteClickedListener onFavoriteClickedListener : onFavoriteClickedListeners) {
                    onFavoriteClickedListener.onFavoriteClicked(favorables.get(0));
                }
            }
        }
        return super.onMapClick(latLng);
    }

    /**
     * Works only on the first queried feature. The history is copied into a new list so that
     * removing items never touches the repository's collection. The filter keeps every item with
     * that id, whether or not it is marked favorite.
     */
    private List<Favorable> getContactsByFeatures(List<Feature> features) {
        if (!features.isEmpty()) {
            String id = features.get(0).getProperty(FAVORITE_ID).getAsString();
            List<Favorable> favorables = new ArrayList<>(historyRepository.getHistory());
            // Keep only the history items whose id matches the clicked feature
            for (int i = 0; i < favorables.size(); i++) {
                if (!StringUtils.equals(favorables.get(i).getId(), id)) {
                    favorables.remove(i);
                    // Stepping back compensates for the shift after a removal. For example, with
                    // ids [a, b, a] and a tapped id of a, removing b at index 1 gives [a, a]; i
                    // returns to 0 and then advances to 1, so the second a is still checked.
                    i--;
                }
            }
            return favorables;
        }
        return Collections.emptyList();
    }

    /**
     * Skips items that are not favorite Routables. A failure while building one feature is
     * reported to analytics and drops only that item, so the rest are still drawn.
     */
    private List<Feature> createFeature(Collection<Favorable> favorable) {
        List<Feature> result = new ArrayList<>();
        for (Favorable item : favorable) {
            if (isUsable(item)) {
                try {
                    // The cast holds because isUsable has already checked instanceof Routable.
                    result.add(createFeature((Routable) item));
                } catch (Exception e) {
                    GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
                }
            }
        }

        return result;
    }

    private Feature createFeature(Routable item) {
        Feature feature = MapboxEntityConverter.convertToFeature(item.getLatLng());
        // The label goes into the "text" property, and the id goes under FAVORITE_ID for click
        // lookup.
        feature.addStringProperty("text", getLabel(item));
        feature.addStringProperty(FAVORITE_ID, item.getId());
        return feature;
    }

    /**
     * With route data, the label is the parsed title, a newline, the formatted duration and "Min".
     * For example, a title of "Home" and a duration formatted as "12" give "Home\n12 Min".
     */
    private String getLabel(Routable routable) {
        if (routeDataRepository.hasRouteData(routable)) {
            RouteData routeData = routeDataRepository.getRouteData(routable);
            String duration = FormatUtils
                    .getDurationBreakdownMinutes(getContext(), routeData.getDuration(), false);
            return String.format("%s\n%s %s", LabelParser.INSTANCE
                    .parseTitle(routable), duration, "Min");
        } else {
            // Without route data, this starts a fetch whose callback reruns the full refresh, and
            // the plain label is shown for now. Every refresh that finds no data starts another
            // fetch for that item.
            routeDataRepository.getRouteDataAsync(routable, routeData -> refreshAllElements());
            return routable.getLabel();
        }
    }

    private boolean isUsable(Favorable it) {
        // Keeps only items that are both Routable and marked favorite.
        return it instanceof Routable && it.isFavorite();
    }

    @Override
    public void onHistoryItemChanged(Collection<Favorable> favorables) {
        // The changed items are ignored, and the whole source is rebuilt from the repository.
        refreshAllElements();
    }

    @Override
    public void onRepositoryUpdated(List<Routable> affectedLocations) {
        // As with history changes, the affected locations are ignored and every feature is
        // rebuilt, so labels pick up the new durations.
        refreshAllElements();
    }

    public void addOnFavoriteClickedListener(OnFavoriteClickedListener listener) {
        onFavoriteClickedListeners.add(listener);
    }

    public void removeOnFavoriteClickedListener(OnFavoriteClickedListener listener) {
        onFavoriteClickedListeners.remove(listener);
    }

    public interface OnFavoriteClickedListener {
        void onFavoriteClicked(Favorable favorable);
    }
}
