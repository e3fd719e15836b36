/*
 * Declares the Dagger bindings for navigation: most providers either build an object from injected
 * collaborators or hand out a component obtained from the injected NavigationSdk. The session
 * client and the route provider each get their own Retrofit instance, but both use the routing
 * service URL, the OkHttp client and the Gson. The map layer providers construct a layer and
 * register it as a listener on the SDK's event handler, a location provider or the stop repository
 * before returning it, so a layer receives callbacks from the moment it is first injected. All
 * bindings except the executor are @Singleton, so each registration runs once per component.
 */
package net.ixdavel.pellatia.navigation;

import com.google.gson.Gson;

import dagger.Provides;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.AndroidExecutor;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.time.DateTimeFormatter;
import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor;
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector;
import net.ixdavel.multiplatform.navigation.routing.engine.update.DistanceBasedUpdateRateProvider;
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RetrofitRouteProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.MergingRouteDtoConverter;
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter;
import net.ixdavel.multiplatform.navigation.routing.session.RetrofitSessionClient;
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient;
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.destination.DestinationLayer;
import net.ixdavel.pellatia.navigation.logging.NavigationMetaDataProvider;
import net.ixdavel.pellatia.navigation.maneuver.DirectionArrowLayer;
import net.ixdavel.pellatia.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.navigation.maneuver.TurnArrowLayer;
import net.ixdavel.pellatia.navigation.notification.NavigationNotificationProvider;
import net.ixdavel.pellatia.navigation.statistics.NavigationStatisticsHandler;
import net.ixdavel.pellatia.navigation.update.ChargingAwareUpdateRateProvider;
import net.ixdavel.pellatia.navigation.update.DestinationReachedUpdateUpdateProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NavigationModule {

    @Provides
    @Singleton
    NavigationMetaDataProvider provideNavigationMetaDataProvider(
            NavigationSdk navigationSdk,
            NavigationStatisticsHandler statisticsHandler) {
        return new NavigationMetaDataProvider(navigationSdk, statisticsHandler);
    }

    @Provides
    @Singleton
    NavigationNotificationProvider provideNavigationNotificationProvider(
            ContextProvider contextProvider, NavigationSdk navigationSdk) {
        return new NavigationNotificationProvider(contextProvider, navigationSdk);
    }

    @Provides
    AndroidExecutor provideCoreExecutor() {
        // This binding has no @Singleton, so every injection point constructs its own
        // AndroidExecutor.
        return new AndroidExecutor("PELLATIA-Android");
    }

    @Provides
    @Singleton
    UpdateRateProvider provideUpdateRateProvider(ContextProvider contextProvider) {
        // The three rate providers are nested through constructor arguments: the distance-based
        // one is innermost, the charging-aware one wraps it and also gets the application context,
        // and the destination-reached one wraps both and is what callers receive.
        return new DestinationReachedUpdateUpdateProvider(
                new ChargingAwareUpdateRateProvider(
                        contextProvider.getApplicationContext(),
                        new DistanceBasedUpdateRateProvider()
                )
        );
    }

    @Provides
    @Singleton
    SessionClient provideSessionClient(
            RoutingConfig routingConfig,
            OkHttpClient okHttpClient,
            Gson gson
    ) {
        // Retrofit's builder rejects a base URL whose path does not end in "/", so getServiceUrl
        // must return one or building this binding throws. Only the created interface proxy is
        // kept, not the Retrofit instance.
        RetrofitSessionClient.RetrofitInterface retrofitInterface = new Retrofit.Builder()
                .baseUrl(routingConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(RetrofitSessionClient.RetrofitInterface.class);
        return new RetrofitSessionClient(retrofitInterface);
    }

    @Provides
    @Singleton
    RetrofitRouteProvider provideRouteProvider(
            RoutingConfig routingConfig,
            OkHttpClient okHttpClient,
            Gson gson,
            RouteDtoConverter routeDtoConverter,
            List<RoutingParamProvider> routingParamProvider
    ) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(routingConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Unlike the session client, the route provider also gets the routing config itself and
        // the whole injected list of parameter providers.
        return new RetrofitRouteProvider(routingConfig, retrofit.create(RetrofitRouteProvider.RetrofitInterface.class), routeDtoConverter, routingParamProvider);
    }

    @Provides
    @Singleton
    RouteDtoConverter provideRouteDtoConvert(TimeProvider timeProvider) {
        return new MergingRouteDtoConverter(timeProvider);
    }

    @Provides
    @Named("RouteDateTimeProvider")
    @Singleton
    DateTimeFormatter provideDateTimeFormatter() {
        // The formatter is a lambda that builds a new SimpleDateFormat on every call, so this
        // singleton never shares one SimpleDateFormat, which is not thread-safe, between callers.
        return (format, routeTime) -> {
            // An invalid pattern throws here, outside the try, so the caller gets the exception
            // instead of a zero duration.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // Parsing is done in UTC whatever the device zone is. With no date fields the epoch
            // day is used, so the pattern "HH:mm" with "01:30" gives 5,400,000 milliseconds, a
            // 90-minute Duration.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // parse reads from the start of the string and ignores trailing text. A null
                // routeTime also makes it throw, and the catch turns that into zero as well.
                return Duration.Companion.fromMilliseconds(simpleDateFormat.parse(routeTime).getTime());
            } catch (Exception exception) {
                // Unparseable times fall back to zero
                return Duration.Companion.fromSeconds(0L);
            }
        };
    }

    @Provides
    @Singleton
    NavigationEventHandler provideNavigationEventHandler(NavigationSdk navigationSdk) {
        // This getter and the ones below construct nothing; the SDK decides which instance is
        // injected, and a null return is rejected by the wrapping factory.
        return navigationSdk.getNavigationEventHandler();
    }

    @Provides
    @Singleton
    SpeedTracker providesSpeedTracker(NavigationSdk navigationSdk) {
        return navigationSdk.getSpeedTracker();
    }

    @Provides
    @Singleton
    LocationRepository provideLocationRepository(NavigationSdk navigationSdk) {
        return navigationSdk.getLocationRepository();
    }

    @Provides
    @Singleton
    OnRoutePredictor provideOnRoutePredictor(NavigationSdk navigationSdk){
        return navigationSdk.getOnRoutePredictor();
    }

    @Provides
    @Singleton
    OnRouteProjector provideOnRouteProjector(NavigationSdk navigationSdk) {
        return navigationSdk.getOnRouteProjector();
    }

    @Provides
    @Singleton
    RouteProgressTracker provideRouteProgressTracker(NavigationSdk navigationSdk) {
        return navigationSdk.getRouteProgressTracker();
    }

    @Provides
    @Singleton
    DestinationLayer provideDestinationLayer(
            AppThemeProvider appThemeProvider,
            NavigationSdk navigationSdk,
            DestinationRepository destinationRepository,
            MultiStopRepository multiStopRepository,
            LayerFactory layerFactory
    ) {
        final DestinationLayer layer = new DestinationLayer(
                appThemeProvider,
                destinationRepository,
                navigationSdk,
                layerFactory
        );
        // Registration goes through navigationSdk's handler, not the injected
        // NavigationEventHandler binding.
        navigationSdk.getNavigationEventHandler().addOnDestinationChangedListener(layer);
        navigationSdk.getNavigationEventHandler().addOnNavigationStoppedListener(layer);
        navigationSdk.getNavigationEventHandler().addOnNavigationStartedListener(layer);
        navigationSdk.getNavigationEventHandler().addOnRouteUpdateListener(layer);
        navigationSdk.addOnNavigationStateInitializedListener(layer);
        // The multi-stop repository is used only to register this listener; it is not passed to
        // the layer's constructor.
        multiStopRepository.addOnStopsChangedListener(layer);
        return layer;
    }

    @Provides
    @Singleton
    ManeuverLayer provideTurnCommandsLayer(
            NavigationSdk navigationSdk,
            @Named("MapLocationProvider") LocationProvider locationProvider,
            RouteDetachStateProvider routeDetachStateProvider,
            LayerFactory layerFactory)
    {
        // Location updates come from the provider bound as "MapLocationProvider", and only
        // navigation stop is observed on the event handler, not navigation start.
        final ManeuverLayer maneuverLayer = new ManeuverLayer(navigationSdk, routeDetachStateProvider, layerFactory, "destination-flag-layer");
        locationProvider.addLocationUpdateListener(maneuverLayer);
        navigationSdk.getNavigationEventHandler().addOnNavigationStoppedListener(maneuverLayer);
        return maneuverLayer;
    }


    @Provides
    @Singleton
    TurnArrowLayer provideTurnArrowLayer(
            NavigationSdk navigationSdk,
            @Named("MapLocationProvider") LocationProvider locationProvider,
            RouteDetachStateProvider routeDetachStateProvider)
    {
        // Unlike ManeuverLayer, this layer takes no LayerFactory and also listens for navigation
        // start.
        final TurnArrowLayer maneuverLayer = new TurnArrowLayer(navigationSdk, routeDetachStateProvider, "route-layer");
        locationProvider.addLocationUpdateListener(maneuverLayer);
        navigationSdk.getNavigationEventHandler().addOnNavigationStoppedListener(maneuverLayer);
        navigationSdk.getNavigationEventHandler().addOnNavigationStartedListener(maneuverLayer);
        return maneuverLayer;
    }

    @Provides
    @Singleton
    DirectionArrowLayer provideDirectionArrowLayer(NavigationEventHandler navigationEventHandler) {
        // This layer takes the injected NavigationEventHandler directly instead of reaching it
        // through NavigationSdk. It listens for route updates, start and stop, but not for
        // location updates.
        final DirectionArrowLayer arrowLayer = new DirectionArrowLayer("route-layer");
        navigationEventHandler.addOnRouteUpdateListener(arrowLayer);
        navigationEventHandler.addOnNavigationStoppedListener(arrowLayer);
        navigationEventHandler.addOnNavigationStartedListener(arrowLayer);
        return arrowLayer;
    }

    @Provides
    @Singleton
    NavigationLifecycleLogger provideNavigationLifecycleLogger(NavigationSdk navigationSdk) {
        return new NavigationLifecycleLogger(navigationSdk);
    }

}
