/*
 * Draws the user's home, work and car places as labelled symbols on a Mapbox map and reports
 * clicks on them. The MapboxLayer overrides set up the images, one source and one symbol layer.
 * onMapReady registers for persistence changes and draws the places, and onDestroy unregisters. A
 * change to any of the three place keys, or to route data, rebuilds every feature from the
 * repository and posts the result to the source. Labels show the place name and, for home and
 * work, the travel time once route data exists. A click is resolved to the clicked place's
 * routable and passed to every registered listener.
 */
package net.ixdavel.pellatia.userplace;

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
import net.ixdavel.multiplatform.navigation.model.RouteData;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.userplace.UserPlace.Type;

public class UserPlacesLayer extends MapboxLayer implements PersistenceProvider.OnPersistedItemChangedListener, RouteDataRepository.OnRepositoryUpdatedListener {

    private static final String USER_LOCATIONS_LAYER = "user-locations-layer";
    private static final String USER_LOCATIONS_SOURCE = "user-locations-source";
    private static final float MIN_ZOOM = 9f;
    /**
     * Feature property that holds the place type name; clicks are matched back to places through
     * it.
     */
    private static final String TYPE = "type";

    public interface OnUserPlacesClickedListener {
        void onUserPlacesClicked(Routable routable);
    }

    /**
     * A set, so adding the same listener twice notifies it only once; the notification order is
     * not defined.
     */
    private Set<OnUserPlacesClickedListener> onUserPlacesClickedListeners = new HashSet<>();
    private final UserPlacesRepository userPlacesRepository;
    private final LayerFactory layerFactory;
    private final RouteDataRepository routeDataRepository;
    private final AppThemeProvider appThemeProvider;

    public UserPlacesLayer(AppThemeProvider appThemeProvider,
                           UserPlacesRepository userPlacesRepository,
                           LayerFactory layerFactory,
                           RouteDataRepository routeDataRepository) {
        this.appThemeProvider = appThemeProvider;
        this.userPlacesRepository = userPlacesRepository;
        this.layerFactory = layerFactory;
        this.routeDataRepository = routeDataRepository;
    }

    @Override
    protected void addImages() {
        // Each image is named after its type, the same name that features carry in their icon
        // property.
        addImage(Type.HOME.name(), ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_home));
        addImage(Type.WORK.name(), ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_work));
        addImage(Type.LAST_KNOWN_CAR_LOCATION.name(), ResourceUtils.getBitmapFromDrawableResource(getContext(), R.drawable.ic_car));
    }

    @Override
    protected void initSources() {
        addSource(USER_LOCATIONS_SOURCE);
    }

    @Override
    protected void initLayers() {
        // The text colour is read per feature from its text-color property, which createFeatures
        // sets only when a colour string exists.
        SymbolLayer userLocationsLayer = layerFactory.createSymbolLayer(USER_LOCATIONS_LAYER, USER_LOCATIONS_SOURCE, MIN_ZOOM)
                .withProperties(
                        PropertyFactory.iconAllowOverlap(false),
                        PropertyFactory.textColor(Expression.get("text-color"))
                );
        addLayer(userLocationsLayer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the persistence listener that onMapReady registered.
        PersistenceManager.unregisterItemChangedListener(this);
    }

    private void refreshAllElements() {
        // Nothing is built before initialization; onMapReady calls this again once the map is
        // ready. Features are built on the calling thread, and only the source update is posted.
        if (isInitialized()) {
            List<Feature> featureList = createFeatures();
            post(() -> updateSource(USER_LOCATIONS_SOURCE, featureList));
        }
    }

    private List<Feature> createFeatures() {
        List<Feature> featureList = new ArrayList<>();
        for (UserPlace userPlace : userPlacesRepository.getAllStoredUserLocations()) {
            // Places without a routable or coordinates are skipped before they reach the
            // converter.
            if (!isUserPlaceDisplayable(userPlace)) continue;

            Feature feature = MapboxEntityConverter.convertToFeature(userPlace.getRoutable().getLatLng());
            feature.addStringProperty("icon", userPlace.getType().name());
            feature.addStringProperty("text", getLabel(userPlace));
            feature.addStringProperty(TYPE, userPlace.getType().name());
            String textColorByType = getTextColorByType(userPlace.getType());
            if (!StringUtils.isNullOrEmpty(textColorByType)) {
                feature.addStringProperty("text-color", textColorByType);
            }
            featureList.add(feature);
        }

        return featureList;
    }


    private String getLabel(UserPlace userPlace) {
        String iconText = getIconText(userPlace.getType());
        // Car locations never show a travel time; home and work show one only when route data is
        // already cached.
        if (canDisplayTravelTime(userPlace)) {
            Routable routable = userPlace.getRoutable();
            // Without cached data, the plain name is returned now and an async request is made
            // whose callback rebuilds all features. Each rebuild that still finds no data makes
            // the request again.
            if (routeDataRepository.hasRouteData(routable)) {
                RouteData routeData = routeDataRepository.getRouteData(routable);
                // The label is the place name, a line break, the formatted duration and the word
                // Min.
                return String.format("%s\n%s %s",
                        iconText,
                        FormatUtils.getDurationBreakdownMinutes(getContext(), routeData.getDuration(), false),
                        "Min"
                );
            } else {
                // Redraw once the route data is available
                routeDataRepository.getRouteDataAsync(routable, data -> refreshAllElements());
            }


        }
        return iconText;
    }

    private boolean canDisplayTravelTime(UserPlace userPlace) {
        return userPlace.getType() != Type.LAST_KNOWN_CAR_LOCATION;
    }


    private String getIconText(Type type) {
        switch (type) {
            case HOME:
                return ResourceUtils.getString(getContext(), R.string.home);
            case WORK:
                return ResourceUtils.getString(getContext(), R.string.work);
            case LAST_KNOWN_CAR_LOCATION:
                return ResourceUtils.getString(getContext(), R.string.your_car);
            default:
                return StringUtils.empty();
        }
    }

    private boolean isUserPlaceDisplayable(UserPlace userPlace) {
        return userPlace.getRoutable() != null && userPlace.getRoutable().getLatLng() != null;
    }

    private String getTextColorByType(Type type) {
        switch (type) {
            case HOME:
                // Night colours are chosen when the dark theme is active; this is checked again on
                // each rebuild.
                return ResourceUtils.getColorString(getContext(),
                        appThemeProvider.isDarkThemeActive() ? R.color.home_map_icon_text_night : R.color.home_map_icon_text);
            case WORK:
                return ResourceUtils.getColorString(getContext(),
                        appThemeProvider.isDarkThemeActive() ? R.color.work_map_icon_text_night : R.color.work_map_icon_text);
            case LAST_KNOWN_CAR_LOCATION:
                return ResourceUtils.getColorString(getContext(),
                        appThemeProvider.isDarkThemeActive() ? R.color.car_map_icon_text_night : R.color.car_map_icon_text);
            default:
                return StringUtils.empty();
        }
    }


    @Override
    public void onPersistedItemChanged(String key) {
        // Only the three place keys trigger a rebuild; changes to other persisted items are
        // ignored.
        if (StringUtils.equalsAny(key, SimpleUserPlacesRepository.USER_HOME_PLACE, SimpleUserPlacesRepository.USER_WORK_PLACE,
                SimpleUserPlacesRepository.USER_LAST_KNOWN_CAR_LOCATION)) {
            refreshAllElements();
        }
    }


    @Override
    public void onMapReady() {
        super.onMapReady();
        // Listening starts only once the map is ready, and the current places are then drawn once.
        PersistenceManager.registerItemChangedListener(this);
        refreshAllElements();
    }

    @Override
    public boolean onMapClick(LatLng point) {
        if (isInitialized()) {
            // Only features of this layer at the click point are queried.
            List<Feature> queriedFeatures = getMapboxMapDelegate().queryFeatures(Collections.singletonList(USER_LOCATIONS_LAYER), point);
            Routable routable = getUserPlaceLocation(queriedFeatures);
            if (routable != null) {
                for (OnUserPlacesClickedListener onUserPlacesClickedListener : onUserPlacesClickedListeners) {
                    onUserPlacesClickedListener.onUserPlacesClicked(routable);
                }
            }
        }
        // Listeners are notified before the superclass handles the click, and the superclass
        // result is returned unchanged.
        return super.onMapClick(point);
    }

    private Routable getUserPlaceLocation(List<Feature> queriedFeatures) {
        if (!queriedFeatures.isEmpty()) {

            // Only the first queried feature counts. Its type name is matched against the stored
            // places, so the routable comes from the repository, not from the feature.
            String clickedElementId = queriedFeatures.get(0).getProperty(TYPE).getAsString();
            for (UserPlace userPlace : userPlacesRepository.getAllStoredUserLocations()) {
                if (StringUtils.equals(userPlace.getType().name(), clickedElementId)) {
                    return userPlace.getRoutable();
                }
            }
        }
        // Null when nothing was hit or when no stored place has that type any more.
        return null;
    }

    @Override
    public void onRepositoryUpdated(List<Routable> routables) {
        // Any route data change rebuilds all features, whichever routables changed.
        refreshAllElements();
    }


    public void addOnUserPlacesClickedListener(UserPlacesLayer.OnUserPlacesClickedListener onUserPlacesClickedListener) {
        onUserPlacesClickedListeners.add(onUserPlacesClickedListener);
    }

    public void removeOnUserPlacesClickedListener(UserPlacesLayer.OnUserPlacesClickedListener onUserPlacesClickedListener) {
        onUserPlacesClickedListeners.remove(onUserPlacesClickedListener);
    }
}
