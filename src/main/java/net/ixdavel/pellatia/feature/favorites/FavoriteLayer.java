/*
 * Draws the history entries that are Routable and marked favorite as symbols on the map, and
 * reports taps on them. Once the map is ready it subscribes to history changes. History changes,
 * route-data updates and late route-data arrivals all end in refreshAllElements. On a posted task,
 * refreshAllElements turns each usable entry into a point feature carrying a label and its id. A
 * tap queries this layer at the position, matches the first hit's id back to the history, and
 * passes the first match to every registered listener.
 */
package net.ixdavel.pellatia.feature.favorites;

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
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

public class FavoriteLayer extends MapboxLayer implements
        HistoryRepository.OnHistoryItemsChangedListener,
        RouteDataRepository.OnRepositoryUpdatedListener {

    public static final String FAVORITE_SOURCE = "favorite-source";

    public static final String FAVORITE_LAYER = "favorite-layer";

    /**
     * Property key written into each feature and read back on click to find the matching history
     * entry.
     */
    public static final String FAVORITE_ID = "favorite-id";

    private static final float MIN_ZOOM_LEVEL = 9;

    /**
     * Shared key between the bitmap registered in addImages and the iconImage property set in
     * initLayers, so both must use this value.
     */
    public static final String ICON_ID = "ic_marker_favorite";

    /**
     * A HashSet notifies a listener added twice only once, and in no fixed order.
     */
    private final Set<OnFavoriteClickedListener> onFavoriteClickedListeners = new HashSet<>();
    private final AppThemeProvider appThemeProvider;
    private final LayerFactory layerFactory;
    private final HistoryRepository historyRepository;
    private final RouteDataRepository routeDataRepository;
    /**
     * Kept as well as passed to super, because initLayers places the favorite layer below this
     * layer.
     */
    private final String referenceLayerId;

    public FavoriteLayer(
            AppThemeProvider appThemeProvider,
            LayerFactory layerFactory,
            HistoryRepository historyRepository,
            RouteDataRepository routeDataRepository,
            String referenceLayerId) {
        super(referenceLayerId);
        this.appThemeProvider = appThemeProvider;
        this.layerFactory = layerFactory;
        this.historyRepository = historyRepository;
        this.routeDataRepository = routeDataRepository;
        this.referenceLayerId = referenceLayerId;
    }

    @Override
    public void onMapReady() {
        super.onMapReady();

        // The listener is added here and removed in onDestroy, so history changes are only
        // followed between the two.
        historyRepository.addOnHistoryItemsChangedListeners(this);

        // Fills the source at once instead of waiting for the first history change.
        refreshAllElements();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        historyRepository.removeOnHistoryItemsChangedListeners(this);
    }

    @Override
    protected void initLayers() {
        SymbolLayer favoriteLayer = layerFactory.createSymbolLayer(FAVORITE_LAYER, FAVORITE_SOURCE, MIN_ZOOM_LEVEL);
        //noinspection ConstantConditions
        favoriteLayer.withProperties(
                PropertyFactory.iconImage(ICON_ID),
                PropertyFactory.textColor(getTextColor()),
                PropertyFactory.textAllowOverlap(false));

        // Placing the layer below the reference layer draws favorites beneath it.
        addLayerBelow(favoriteLayer, referenceLayerId);
    }

    private String getTextColor() {
        // Picks the night colour resource while the dark theme is active, else the day one.
        return appThemeProvider.isDarkThemeActive()
                ? ResourceUtils.getColorString(getContext(), R.color.favorite_map_icon_text_night)
                : ResourceUtils.getColorString(getContext(), R.color.favorite_map_icon_text);
    }

    @Override
    protected void initSources() {
        addSource(FAVORITE_SOURCE);
    }

    @Override
    protected void addImages() {
        addImage(ICON_ID,
                ResourceUtils.getBitmapFromDrawableResource(
                        getContext(),
                        net.ixdavel.pellatia.feature.favorites.R.drawable.ic_favorite));
    }

    private void refreshAllElements() {
        // Calls made before initialization are dropped, not queued.
        if (isInitialized()) {
            post(() -> {
                // The history is read inside the posted task, so it reflects the state when the
                // task runs, not when it was posted.
                Collection<Favorable> historyItems = historyRepository.getHistory();

                if (historyItems == null || historyItems.isEmpty()) {
                    // A null or empty history clears the source, so the last removed favorite also
                    // leaves the map.
                    clearSource(FAVORITE_SOURCE);

                } else {
                    List<Feature> features = createFeature(historyItems);
                    FeatureCollection featureCollection = FeatureCollection.fromFeatures(features);
                    updateSource(FAVORITE_SOURCE, featureCollection);
                }
            });
        }
    }

    @Override
    public boolean onMapClick(LatLng position) {
        if (isInitialized()) {
            // The query is limited to this layer, so hits on other layers are ignored.
            List<Feature> features = getMapboxMapDelegate().queryFeatures(Collections.singletonList(FAVORITE_LAYER), position);
            List<Favorable> favorites = getContactsByFeatures(features);

            if (!favorites.isEmpty()) {
                for (OnFavoriteClickedListener listener : onFavoriteClickedListeners) {
                    // Every listener gets the same first match, even when several history entries
                    // share the id.
                    listener.onFavoriteClicked(favorites.get(0));
                }
            }
        }

        // The result is always the one from super, whether or not a favorite was hit.
        return super.onMapClick(position);
    }

    private List<Favorable> getContactsByFeatures(List<Feature> features) {
        if (!features.isEmpty()) {
            // Only the first queried feature is used.
            String id = features.get(0).getProperty(FAVORITE_ID).getAsString();

            // The history is copied into a new list, so the removals below leave the repository's
            // collection untouched.
            List<Favorable> favorites = new ArrayList<>(historyRepository.getHistory());

            for (int i = 0; i < favorites.size(); i++) {
                if (!StringUtils.equals(favorites.get(i).getId(), id)) {
                    favorites.remove(i);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot. For example, with entries a, b, a and id a, b is removed at index 1,
                    // the index returns to 1 and the second a is kept.
                    i--;
                }
            }

            return favorites;
        }

        return Collections.emptyList();
    }

    private List<Feature> createFeature(Collection<Favorable> favorites) {
        final List<Feature> features = new ArrayList<>();
        for (Favorable favorite : favorites) {
            if (isUsable(favorite)) {
                try {
                    // The cast holds because isUsable has already checked for Routable.
                    features.add(createFeature((Routable) favorite));
                } catch (Exception ex) {
                    // A favorite that fails to convert is reported and skipped, so the other
                    // favorites are still drawn.
                    GMAnalytics.INSTANCE.postError(ex, Collections.emptyMap());
                }
            }
        }
        return features;
    }

    private Feature createFeature(Routable favorite) {
        Feature feature = MapboxEntityConverter.convertToFeature(favorite.getLatLng());
        feature.addStringProperty("text", getLabel(favorite));
        feature.addStringProperty(FAVORITE_ID, favorite.getId());

        return feature;
    }

    // Without cached route data the plain label is shown and the layer refreshes once the data arrives
    private String getLabel(Routable favorite) {
        String label;
        if (routeDataRepository.hasRouteData(favorite)) {
            RouteData routeData = routeDataRepository.getRouteData(favorite);

            String alternativesDuration = FormatUtils.getDurationBreakdownMinutes(getContext(),
                    routeData.getDuration(), false);

            // Builds the title, a line break, then the duration and "Min". For example, the title
            // Home with a duration text of 12 gives Home, a new line, and 12 Min.
            label = String.format("%s\n%s %s",
                    LabelParser.INSTANCE.parseTitle(favorite),
                    alternativesDuration,
                    "Min");
        } else {
            // The callback ignores the data it receives and rebuilds every feature, which then
            // reads the cached route data from the repository.
            routeDataRepository.getRouteDataAsync(favorite, routeData -> refreshAllElements());
            label = favorite.getLabel();
        }
        return label;
    }

    private boolean isUsable(Favorable favorable) {
        // Both conditions are needed: an entry that is not Routable has no position to draw, and
        // entries not marked favorite are left off the map.
        return favorable instanceof Routable && favorable.isFavorite();
    }

    @Override
    public void onHistoryItemChanged(Collection<Favorable> favorites) {
        // Any change rebuilds the whole source; the passed collection is ignored in favour of a
        // fresh read.
        refreshAllElements();
    }

    @Override
    public void onRepositoryUpdated(List<Routable> routables) {
        // The list of updated routables is ignored; every favorite's label is rebuilt.
        refreshAllElements();
    }

    /**
     * Listeners stay registered until removed here; onDestroy does not clear them.
     */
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
