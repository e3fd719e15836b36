/*
 * Dagger module that builds the map screen's shared objects: geocoding, theming, route and
 * location layers, heading prediction, layer visibility and a few UI helpers. Most providers build
 * an object, subscribe it to the event sources it needs (location updates, map view creation, map
 * readiness, navigation start and stop, destination changes, preference changes) and then return
 * it, so callers get an instance that is already wired. Several bindings feed others here:
 * AppThemeSwitcher feeds AppThemeHandler, RouteFeatureCreatorProvider and RouteDetachStateProvider
 * feed MapboxRouteLayer and LocationLayer, and Handler feeds the compass and light-sensor helpers.
 * @Singleton on the wiring providers means each subscription is made once per component.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.mapbox.geojson.LineString;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.units.Speed;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.PredictionHeadingProvider;
import net.ixdavel.multiplatform.navigation.ui.detach.OffRouteDetachStateProvider;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.app.network.HttpClientBuilderProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoder;
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoderCollection;
import net.ixdavel.pellatia.core.common.geocoding.android.AndroidGeoCoder;
import net.ixdavel.pellatia.core.common.geocoding.google.GoogleMapsReverseGeoCoder;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeSwitcher;
import net.ixdavel.pellatia.core.common.workflow.UIWorkflowManager;
import net.ixdavel.pellatia.core.common.workflow.WorkflowManager;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.core.map.layer.NavigationStateLayerVisibilityHandler;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.navigation.R;
import net.ixdavel.pellatia.feature.navigation.camera.heading.PreferencesHeadingProvider;
import net.ixdavel.pellatia.feature.navigation.location.LocationLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.CachingRouteFeatureCreatorProvider;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.navigation.tracker.SimpleRoutableNavigationCountTracker;
import net.ixdavel.pellatia.feedback.FeedbackHandler;
import net.ixdavel.pellatia.intent.GeoIntentConsumer;
import net.ixdavel.pellatia.map.PreferenceLayerVisibilityHandler;
import net.ixdavel.pellatia.navigation.turncommands.report.ManeuverReportHandler;
import net.ixdavel.pellatia.theming.DefaultAppThemeHandler;
import net.ixdavel.pellatia.theming.light.LightBasedAppThemeSwitcher;
import net.ixdavel.pellatia.theming.light.filter.LightFilter;
import net.ixdavel.pellatia.theming.light.sensor.PeriodicallyUpdatingLightEventSensor;
import net.ixdavel.pellatia.ui.CompassMapButtonHandler;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;

/**
 * Generated factories such as BaseMapActivityModule_AppThemeSwitcherFactory call these methods and
 * reject a null return value.
 */
@Module
public class BaseMapActivityModule {

    /**
     * Unscoped, so every injection point gets its own Handler. The no-argument constructor binds
     * it to the Looper of the thread that runs this method, so the graph has to be built on a
     * thread that has a Looper.
     */
    @Provides
    Handler provideHandler() {
        return new Handler();
    }

    @Provides
    @Singleton
    ReverseGeoCoder providesReverseGeoCoder(Context context, HttpClientBuilderProvider httpClientBuilderProvider) {
        // Puts the Google-backed coder first and the platform AndroidGeoCoder second. How the two
        // are used is decided inside ReverseGeoCoderCollection. The Google coder gets its own HTTP
        // client, built from the default builder.
        return new ReverseGeoCoderCollection(
                new GoogleMapsReverseGeoCoder(
                        httpClientBuilderProvider.getDefaultBuilder().build(), "null"),
                new AndroidGeoCoder(context)
        );
    }

    @Provides
    @Singleton
    WorkflowManager provideWorkflowManager() {
        // One UIWorkflowManager is shared by every injector of WorkflowManager in the component.
        return new UIWorkflowManager();
    }

    /**
     * Binds AppThemeHandler and takes its AppThemeSwitcher from providesLightBasedAppThemeSwitcher
     * below.
     */
    @Provides
    @Singleton
    AppThemeHandler appThemeSwitcher(ContextProvider contextProvider, AppThemeSwitcher appThemeSwitcher) {
        return new DefaultAppThemeHandler(contextProvider, appThemeSwitcher);
    }

    @Provides
    @Singleton
    AppThemeSwitcher providesLightBasedAppThemeSwitcher(Context context, Handler handler) {
        // The light sensor gets a Handler from the unscoped provideHandler, so it is a different
        // Handler instance from the one given to CompassMapButtonHandler.
        return new LightBasedAppThemeSwitcher(new LightFilter(), new PeriodicallyUpdatingLightEventSensor(context, handler));
    }

    /**
     * The location source is the qualified "MapLocationProvider" binding, not any unqualified
     * LocationProvider.
     */
    @Provides
    @Singleton
    MapboxRouteLayer providesRouteLayer(
            RouteFeatureCreatorProvider routeFeatureCreatorProvider,
            @Named("MapLocationProvider") LocationProvider locationProvider,
            NavigationSdk navigationSdk,
            RouteDetachStateProvider routeDetachStateProvider) {
        // The same string literal is passed to LocationLayer in provideLocationLayer. The two
        // providers share it only by repeating it, so edit both together.
        MapboxRouteLayer mapboxRouteLayer = new MapboxRouteLayer(
                routeFeatureCreatorProvider,
                navigationSdk,
                routeDetachStateProvider,
                "reference-route-line-layer");
        // Subscribes the layer before returning it, so it receives every location update from
        // injection onward. The singleton scope keeps a second subscription from being added.
        locationProvider.addLocationUpdateListener(mapboxRouteLayer);
        return mapboxRouteLayer;
    }

    @Provides
    @Singleton
    RouteFeatureCreatorProvider provideRouteFeatureCreatorProvider(ContextProvider contextProvider) {
        // A single caching creator is shared by MapboxRouteLayer and any other injector of
        // RouteFeatureCreatorProvider.
        return new CachingRouteFeatureCreatorProvider(contextProvider);
    }

    @Provides
    @Singleton
    CompassMapButtonHandler compassMapButtonHandler(
            Handler handler,
            CameraHandler cameraHandler,
            MapViewProvider mapViewProvider) {
        CompassMapButtonHandler compassMapButtonHandler =
                new CompassMapButtonHandler(handler, cameraHandler);
        // The compass handler is attached through the view-created callback, so it gets the map
        // view only once one exists.
        mapViewProvider.addMapViewCreatedListener(compassMapButtonHandler);
        return compassMapButtonHandler;
    }

    @Provides
    @Singleton
    RoutableNavigationCountTracker provideNavigationTracker(DestinationRepository destinationRepository) {
        // The tracker starts empty and learns about destinations only through the listener
        // registered below.
        SimpleRoutableNavigationCountTracker simpleRoutableNavigationCountTracker = new SimpleRoutableNavigationCountTracker();

        destinationRepository.addOnCurrentDestinationChangedListener(simpleRoutableNavigationCountTracker);
        return simpleRoutableNavigationCountTracker;
    }

    @Provides
    @Singleton
    ManeuverReportHandler provideTurnCommandReportHandler(ContextProvider contextProvider,
                                                          NavigationSdk navigationSdk,
                                                          FeedbackHandler feedbackHandler,
                                                          Gson cachedGson,
                                                          ScreenshotCreator screenshotCreator) {
        // newBuilder() copies cachedGson's configuration, adds a LineString type adapter that
        // itself uses cachedGson, and create() yields a separate Gson. Other users of cachedGson
        // therefore never see the adapter; only the report handler does.
        return new ManeuverReportHandler(
                contextProvider,
                navigationSdk,
                feedbackHandler,
                cachedGson.newBuilder().registerTypeAdapter(LineString.class, LineString.typeAdapter(cachedGson)).create(),
                screenshotCreator);
    }

    @Provides
    @Singleton
    PreferenceLayerVisibilityHandler provideMPreferenceLayerVisibilityHandler(Context context,
                                                                              MapViewProvider mapViewProvider,
                                                                              LocationRepository locationRepository) {
        // The handler is wired to three sources: map readiness, preference changes and location
        // updates.
        PreferenceLayerVisibilityHandler preferenceLayerVisibilityHandler = new PreferenceLayerVisibilityHandler(context, mapViewProvider);
        // Two-stage subscription: every map view created after this call gets the handler
        // registered as its map-ready listener.
        mapViewProvider.addMapViewCreatedListener(view -> view.addOnMapReadyListener(preferenceLayerVisibilityHandler));
        // Registered through a static PreferenceManager method rather than an injected instance,
        // so the singleton scope is what prevents a duplicate registration.
        PreferenceManager.registerOnPellatiaPreferenceChangeListener(preferenceLayerVisibilityHandler);
        locationRepository.addLocationUpdateListener(preferenceLayerVisibilityHandler);
        return preferenceLayerVisibilityHandler;
    }

    @Provides
    @Singleton
    PlaceSearchEntryProvider providePlaceSearchEntryProvider(
            PlaceDataSource autoCompletePlaceProvider) {
        return new PlaceSearchEntryProvider(autoCompletePlaceProvider);
    }

    @Provides
    @Singleton
    NavigationStateLayerVisibilityHandler provideNavigationStateLayerVisibilityHandler(MapViewProvider mapViewProvider,
                                                                                         NavigationSdk navigationSdk) {
        // Visibility follows navigation state: the handler is told when the map is ready and when
        // navigation starts or stops.
        NavigationStateLayerVisibilityHandler navigationLayerVisibilityHandler = new NavigationStateLayerVisibilityHandler(
                navigationSdk,
                mapViewProvider);

        // Unlike the preference handler, only the onMapReady method is registered here, through a
        // method reference.
        mapViewProvider.addMapViewCreatedListener(view -> view.addOnMapReadyListener(navigationLayerVisibilityHandler::onMapReady));
        navigationSdk.addOnNavigationStartedListener(navigationLayerVisibilityHandler);
        navigationSdk.addOnNavigationStoppedListener(navigationLayerVisibilityHandler);
        return navigationLayerVisibilityHandler;
    }

    @Provides
    @Singleton
    HeadingProvider providesHeadingCalculator(OnRoutePredictor onRoutePredictor,
                                              SpeedTracker speedTracker) {
        // Passes a fixed speed of 55 km/h as the third argument. How it is used with SpeedTracker
        // readings is decided inside PredictionHeadingProvider. The returned HeadingProvider is
        // the preference wrapper around this predictor.
        PredictionHeadingProvider headingProvider = new PredictionHeadingProvider(onRoutePredictor, speedTracker, Speed.Companion.fromKmh(55.0));
        return new PreferencesHeadingProvider(headingProvider);
    }

    @Provides
    @Singleton
    RouteDetachStateProvider provideRouteDetachStateProvider(
            NavigationSdk navigationSdk) {
        // One instance is shared by MapboxRouteLayer and LocationLayer, so both read the same
        // detach state.
        return new OffRouteDetachStateProvider(navigationSdk);
    }

    @Provides
    @Singleton
    GeoIntentConsumer provideSearchIntentConsumer(
            GeoIntentConsumer.DataHandler dataHandler) {
        return new GeoIntentConsumer(dataHandler);
    }

    @Provides
    @Singleton
    LocationLayer provideLocationLayer(
            @Named("MapLocationProvider") LocationProvider locationProvider,
            NavigationSdk navigationSdk,
            RouteDetachStateProvider routeDetachStateProvider) {
        // Gets the ic_location_bubble drawable and the same literal that MapboxRouteLayer
        // receives.
        LocationLayer locationLayer =
                new LocationLayer(
                        navigationSdk,
                        routeDetachStateProvider,
                        "reference-route-line-layer",
                        R.drawable.ic_location_bubble);
        // Listens to the same "MapLocationProvider" source as MapboxRouteLayer, then to navigation
        // start and stop. With the singleton scope, each subscription happens once.
        locationProvider.addLocationUpdateListener(locationLayer);
        navigationSdk.addOnNavigationStartedListener(locationLayer);
        navigationSdk.addOnNavigationStoppedListener(locationLayer);
        return locationLayer;
    }

}
