/*
 * Draws the user's stored places as labelled symbols on a Mapbox map and tells listeners which
 * place was tapped. Once the map is ready, the layer subscribes to persistence changes and builds
 * one feature per displayable place. Each feature carries icon, label, type and optional text
 * colour properties, and the source update is posted. The whole source is rebuilt whenever a home,
 * work or car key changes, whenever route data is updated, and when an asynchronously fetched
 * travel time arrives. Taps query only this layer and map the first hit's type back to a place
 * from the repository.
 */
package net.ixdavel.pellatia.feature.userplace;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

public class UserPlacesLayer extends MapboxLayer implements PersistenceProvider.OnPersistedItemChangedListener, RouteDataRepository.OnRepositoryUpdatedListener {
    /**
     * Passed as the minimum zoom to the layer factory when the symbol layer is created.
     */
    private static final float MIN_ZOOM = 9;
    /**
     * Feature property holding the enum name. It is written in createFeatures and read back in
     * getUserPlaceLocation to find the tapped place.
     */
    private static final String TYPE = "type";

    private static final String USER_LOCATIONS_SOURCE = "user-locations-source";
    private static final String USER_LOCATIONS_LAYER = "user-locations-layer";

    /**
     * A set, so a listener added twice is notified once per tap; iteration order is unspecified.
     */
    private final Set<OnUserPlacesClickedListener> onUserPlacesClickedListeners = new HashSet<>();
    private final AppThemeProvider appThemeProvider;
    private final UserPlacesRepository userPlacesRepository;
    private final LayerFactory layerFactory;
    private final RouteDataRepository routeDataRepository;


    public UserPlacesLayer(
            AppThemeProvider appThemeProvider,
            UserPlacesRepository userPlacesRepository,
            LayerFactory layerFactory,
            RouteDataRepository routeDataRepository,
            String referenceLayerId) {
        super(referenceLayerId);
        this.appThemeProvider = appThemeProvider;
        this.userPlacesRepository = userPlacesRepository;
        this.layerFactory = layerFactory;
        this.routeDataRepository = routeDataRepository;
    }

    @Override
    protected void addImages() {
        // Image names equal the enum names, which is the value each feature stores under "icon".
        addImage(UserPlace.Type.HOME.name(), ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_home));
        addImage(UserPlace.Type.WORK.name(), ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_work));
        addImage(UserPlace.Type.LAST_KNOWN_CAR_LOCATION.name(), ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_car));
    }

    @Override
    protected void initSources() {
        addSource(USER_LOCATIONS_SOURCE);
    }

    @Override
    protected void initLayers() {
        SymbolLayer symbolLayer = layerFactory.createSymbolLayer(USER_LOCATIONS_LAYER, USER_LOCATIONS_SOURCE, MIN_ZOOM);
        // Text colour is read from each feature's "text-color" property, which is only set when a
        // non-empty colour string was found for the type.
        symbolLayer.setProperties(
                PropertyFactory.iconAllowOverlap(false),
                PropertyFactory.textColor(Expression.get("text-color"))
        );
        // The layer is inserted below the reference layer id given to the constructor.
        addLayerBelow(symbolLayer, getReferenceLayerId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in onMapReady.
        PersistenceManager.unregisterItemChangedListener(this);
    }

    private void refreshAllElements() {
        // Refreshes before initialisation are dropped. onMapReady calls this again after
        // super.onMapReady, so the stored places still get drawn.
        if (!isInitialized()) {
            return;
        }

        List<Feature> features = createFeatures();
        // Features are built on the calling thread; only the source update is posted.
        post(() -> updateSource(USER_LOCATIONS_SOURCE, features));
    }

    private List<Feature> createFeatures() {
        List<Feature> features = new ArrayList<>();

        for (UserPlace userPlace : userPlacesRepository.getAllStoredUserLocations()) {
            // Places whose routable or coordinates are null are skipped, for example a car place
            // when the car repository returned no place.
            if (isUserPlaceDisplayable(userPlace)) {
                Feature feature = MapboxEntityConverter.convertToFeature(userPlace.getRoutable().getLatLng());
                feature.addStringProperty("icon", userPlace.getType().name());
                feature.addStringProperty("text", getLabel(userPlace));
                feature.addStringProperty(TYPE, userPlace.getType().name());

                String textColor = getTextColorByType(userPlace.getType());

                if (!StringUtils.isNullOrEmpty(textColor)) {
                    feature.addStringProperty("text-color", textColor);
                }
                features.add(feature);
            }
        }

        return features;
    }

    /**
     * For a home place with cached route data, the label is the home string, a line break, the
     * formatted duration and " Min". Without cached data it is just the type string.
     */
    private String getLabel(UserPlace userPlace) {
        String userPlaceTypeLabel = getIconText(userPlace.getType());
        if (canDisplayTravelTime(userPlace)) {
            Routable routable = userPlace.getRoutable();

            // Cached route data gives the label its travel time at once. Otherwise an async fetch
            // is started and the plain label is returned for now.
            if (routeDataRepository.hasRouteData(routable)) {
                String travelTime = FormatUtils.getDurationBreakdownMinutes(getContext(),
                        routeDataRepository.getRouteData(routable).getDuration(), false);
                return String.format("%s\n%s %s", userPlaceTypeLabel, travelTime, "Min");
            } else {
                // Refresh the labels once the travel time is known
                routeDataRepository.getRouteDataAsync(routable, routeData -> refreshAllElements());
            }
        }

        return userPlaceTypeLabel;
    }

    /**
     * Only home and work get a travel time, never the car place.
     */
    private boolean canDisplayTravelTime(UserPlace userPlace) {
        return userPlace.getType() != UserPlace.Type.LAST_KNOWN_CAR_LOCATION;
    }

    private String getIconText(UserPlace.Type userPlaceType) {
        // Stays empty if a type has no case below.
        String text = "";
        switch (userPlaceType) {
            case HOME:
                text = ResourceUtils.getString(getContext(), R.string.home);
                break;
            case WORK:
                text = ResourceUtils.getString(getContext(), R.string.work);
                break;
            case LAST_KNOWN_CAR_LOCATION:
                text = ResourceUtils.getString(getContext(), R.string.your_car);
                break;
        }
        return text;
    }

    private boolean isUserPlaceDisplayable(UserPlace userPlace) {
        return userPlace.getRoutable() != null && userPlace.getRoutable().getLatLng() != null;
    }

    private String getTextColorByType(UserPlace.Type type) {
        // An empty colour means createFeatures leaves out the text-color property. Each case picks
        // the night colour while the dark theme is active.
        String color = "";
        switch (type) {
            case HOME:
                color = ResourceUtils.getColorString(getContext(), appThemeProvider.isDarkThemeActive()
                        ? R.color.home_map_icon_text_night
                        : R.color.home_map_icon_text);
                break;
            case WORK:
                color = ResourceUtils.getColorString(getContext(), appThemeProvider.isDarkThemeActive()
                        ? R.color.work_map_icon_text_night
                        : R.color.work_map_icon_text);
                break;
            case LAST_KNOWN_CAR_LOCATION:
                color = ResourceUtils.getColorString(getContext(), appThemeProvider.isDarkThemeActive()
                        ? R.color.car_map_icon_text_night
                        : R.color.car_map_icon_text);
                break;
        }
        return color;
    }

    @Override
    public void onPersistedItemChanged(String persistentKey) {
        // Any other persisted key is ignored; a match rebuilds every feature, not just the changed
        // one.
        if (StringUtils.equals(persistentKey, SimpleUserPlacesRepository.USER_HOME_PLACE)
                || StringUtils.equals(persistentKey, SimpleUserPlacesRepository.USER_WORK_PLACE)
                || StringUtils.equals(persistentKey, SimpleUserPlacesRepository.USER_LAST_KNOWN_CAR_LOCATION)) {
            refreshAllElements();
        }
    }

    // region Map callbacks

    @Override
    public void onMapReady() {
        super.onMapReady();

        // Changes are only heard once this registration is made; the refresh right after it draws
        // whatever is stored at that point.
        PersistenceManager.registerItemChangedListener(this);
        refreshAllElements();
    }

    @Override
    public boolean onMapClick(LatLng latLng) {
        if (isInitialized()) {
            // Only this layer's features under the tapped point are queried.
            List<Feature> features = getMapboxMapDelegate().queryFeatures(Collections.singletonList(USER_LOCATIONS_LAYER), latLng);

            Routable routable = getUserPlaceLocation(features);
            if (routable != null) {
                for (OnUserPlacesClickedListener onUserPlacesClickedListener : onUserPlacesClickedListeners) {
                    onUserPlacesClickedListener.onUserPlacesClicked(routable);
                }
            }
        }

        // The click is passed on to the superclass whether or not a place was hit, and the
        // superclass result is returned.
        return super.onMapClick(latLng);
    }

    private Routable getUserPlaceLocation(List<Feature> features) {
        if (!features.isEmpty()) {
            // Only the first queried feature is used.
            Feature feature = features.get(0);
            String type = feature.getProperty(TYPE).getAsString();

            // The routable comes from a fresh repository read, matching the first stored place
            // whose type name equals the feature's type property. A place removed since the last
            // redraw therefore yields null and no listener is called.
            for (UserPlace userPlace : userPlacesRepository.getAllStoredUserLocations()) {
                if (StringUtils.equals(userPlace.getType().name(), type)) {
                    return userPlace.getRoutable();
                }
            }
        }

        return null;
    }

    // endregion

    // region RouteDataRepository implementation

    @Override
    public void onRepositoryUpdated(List<Routable> updatedDestinations) {
        // The list of updated destinations is not inspected; every update rebuilds all features.
        refreshAllElements();
    }

    // endregion

    // region Listeners

    public void addOnUserPlacesClickedListener(OnUserPlacesClickedListener listener) {
        onUserPlacesClickedListeners.add(listener);
    }

    public void removeOnUserPlacesClickedListener(OnUserPlacesClickedListener listener) {
        onUserPlacesClickedListeners.remove(listener);
    }

    public interface OnUserPlacesClickedListener {
        /**
         * Receives the routable of the tapped place, as read from the repository at click time.
         */
        void onUserPlacesClicked(Routable userPlace);
    }

    // endregion
}
