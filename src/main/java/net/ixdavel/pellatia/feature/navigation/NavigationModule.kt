/*
 * Dagger module that wires the navigation feature: it builds the HTTP client and the route and
 * session clients around the routing config, exposes sub-components of the single NavigationSdk
 * for injection, and creates the map layers for route, destination, maneuver and trail data. Most
 * bindings are @Singleton, so each object, and each listener registration done while creating it,
 * happens once per component. Layers that react to movement or to navigation start and stop are
 * registered with the location provider and the SDK before they are returned, so callers get them
 * already wired.
 */
package net.ixdavel.pellatia.feature.navigation

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.AndroidExecutor
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.network.HttpClientFactory
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.routing.engine.update.DistanceBasedUpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.KtorRouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.MergingRouteDtoConverter
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter
import net.ixdavel.multiplatform.navigation.routing.session.KtorSessionClient
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer
import net.ixdavel.pellatia.feature.navigation.logging.NavigationMetaDataProvider
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler
import net.ixdavel.pellatia.feature.navigation.update.ChargingAwareUpdateRateProvider
import net.ixdavel.pellatia.feature.navigation.update.DestinationReachedUpdateUpdateProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import okhttp3.OkHttpClient

@Module
class NavigationModule {

    @Singleton
    @Provides
    fun provideNavigationMetaDataProvider(
        navigationSdk: NavigationSdk,
        navigationStatisticsHandler: NavigationStatisticsHandler
    ): NavigationMetaDataProvider {
        return NavigationMetaDataProvider(navigationSdk, navigationStatisticsHandler)
    }

    @Singleton
    @Provides
    fun provideNavigationNotificationProvider(
        contextProvider: ContextProvider,
        navigationSdk: NavigationSdk,
        measurementSystemProvider: MeasurementSystemProvider
    ): NavigationNotificationProvider {
        return NavigationNotificationProvider(contextProvider, navigationSdk, measurementSystemProvider)
    }

    /**
     * Unscoped, so every injection point receives a new AndroidExecutor with the same name.
     */
    @Provides
    fun provideCoreExecutor(): AndroidExecutor {
        return AndroidExecutor("PELLATIA-Android")
    }

    @Singleton
    @Provides
    fun provideUpdateRateProvider(
        contextProvider: ContextProvider
    ): UpdateRateProvider {
        // Providers are nested: DistanceBasedUpdateRateProvider is wrapped by
        // ChargingAwareUpdateRateProvider, which is wrapped by
        // DestinationReachedUpdateUpdateProvider, and only the outer one is bound as
        // UpdateRateProvider. ChargingAwareUpdateRateProvider gets the application context rather
        // than an activity context, so this singleton holds no activity.
        return DestinationReachedUpdateUpdateProvider(
            ChargingAwareUpdateRateProvider(
                contextProvider.applicationContext,
                DistanceBasedUpdateRateProvider()
            )
        )
    }

    @Singleton
    @Provides
    fun provideHttpClient(
        routingConfig: RoutingConfig,
        okHttpClient: OkHttpClient
    ): HttpClient = HttpClientFactory.create(
        routingConfig.serviceUrl,
        engineFactory = OkHttp.create { preconfigured = okHttpClient },
        null
    )


    @Singleton
    @Provides
    fun provideSessionClient(
        httpClient: HttpClient
    ): SessionClient {
        // Session and route providers share this one HttpClient singleton.
        return KtorSessionClient(httpClient)
    }

    @Singleton
    @Provides
    @Named("KtorRouteProvider")
    fun provideRouteProvider(
        routingConfig: RoutingConfig,
        httpClient: HttpClient,
        routeDtoConverter: RouteDtoConverter,
        routingParamProviders: List<@JvmSuppressWildcards RoutingParamProvider>
    ): RouteProvider {
        // The anonymous RouteProvider delegates both calls to a KtorRouteProvider that is built
        // lazily on the first request, so creating this singleton does not yet read
        // routingConfig.instanceId or build the provider.
        return object : RouteProvider {

            /**
             * by lazy uses the default synchronized mode, so concurrent first requests still build
             * only one KtorRouteProvider.
             */
            private val ktorRouteProvider: KtorRouteProvider by lazy {
                KtorRouteProvider(
                    httpClient,
                    routingConfig.instanceId,
                    routeDtoConverter,
                    routingParamProviders.toList()
                )
            }

            override suspend fun requestRoute(routeRequest: RouteProvider.RouteRequest): Route = ktorRouteProvider.requestRoute(routeRequest)

            override suspend fun requestRouteData(
                origin: LatLng,
                destination: LatLng,
                vehicleConfig: VehicleConfig?
            ): RouteData? = ktorRouteProvider.requestRouteData(origin, destination, vehicleConfig)
        }
    }

    @Singleton
    @Provides
    fun provideRouteDtoConvert(
        timeProvider: TimeProvider
    ): RouteDtoConverter {
        return MergingRouteDtoConverter(timeProvider)
    }

    /**
     * This and the next three bindings expose objects owned by NavigationSdk instead of building
     * new ones, so injected code shares the SDK's own speed tracker, location repository,
     * predictor and projector.
     */
    @Singleton
    @Provides
    fun providesSpeedTracker(
        navigationSdk: NavigationSdk
    ): SpeedTracker {
        return navigationSdk.speedTracker
    }

    @Singleton
    @Provides
    fun provideLocationRepository(
        navigationSdk: NavigationSdk
    ): LocationRepository {
        return navigationSdk.locationRepository
    }

    @Singleton
    @Provides
    fun provideOnRoutePredictor(
        navigationSdk: NavigationSdk
    ): OnRoutePredictor {
        return navigationSdk.onRoutePredictor
    }

    @Singleton
    @Provides
    fun provideOnRouteProjector(
        navigationSdk: NavigationSdk
    ): OnRouteProjector {
        return navigationSdk.onRouteProjector
    }

    @Singleton
    @Provides
    fun provideDestinationLayer(
        appThemeProvider: AppThemeProvider,
        navigationSdk: NavigationSdk,
        layerFactory: LayerFactory
    ): DestinationLayer {
        // The same two reference layer ids recur in the layers below: line-type layers get the
        // line id, ManeuverLayer and ComparisonRouteInfoLayer get the symbol id, and
        // DestinationLayer gets both.
        return DestinationLayer(
            appThemeProvider,
            navigationSdk,
            layerFactory,
            "reference-route-line-layer",
            "reference-route-symbol-layer"
        )
    }

    @Singleton
    @Provides
    fun provideTurnCommandsLayer(
        navigationSdk: NavigationSdk,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider,
        layerFactory: LayerFactory
    ): ManeuverLayer {
        val layer = ManeuverLayer(
            navigationSdk,
            routeDetachStateProvider,
            layerFactory,
            "reference-route-symbol-layer"
        )
        // The layer is registered as a location listener on the map location provider and as a
        // stop listener on the SDK, but not as a start listener; because the binding is
        // @Singleton, registration happens once.
        locationProvider.addLocationUpdateListener(layer)
        navigationSdk.addOnNavigationStoppedListener(layer)
        return layer
    }

    @Singleton
    @Provides
    fun provideTurnArrowLayer(
        navigationSdk: NavigationSdk,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider
    ): TurnArrowLayer {
        val layer =
            TurnArrowLayer(
                navigationSdk,
                routeDetachStateProvider,
                "reference-route-line-layer"
            )
        // Inside with, locationProvider still refers to the parameter, so location updates come
        // from the map location provider while the stop and start listeners are added to
        // navigationSdk.
        with(navigationSdk) {
            locationProvider.addLocationUpdateListener(layer)
            addOnNavigationStoppedListener(layer)
            addOnNavigationStartedListener(layer)
        }
        return layer
    }

    @Singleton
    @Provides
    fun provideRouteComparisonLayer(
        navigationSdk: NavigationSdk
    ): ComparisonRouteLineLayer {
        return ComparisonRouteLineLayer("reference-route-line-layer", navigationSdk)
    }

    @Singleton
    @Provides
    fun provideRouteComparisonInfoLayer(): ComparisonRouteInfoLayer {
        return ComparisonRouteInfoLayer("reference-route-symbol-layer")
    }

    @Singleton
    @Provides
    fun provideDirectionArrowLayer(
        navigationSdk: NavigationSdk
    ): DirectionArrowLayer {
        return DirectionArrowLayer(navigationSdk, "reference-route-line-layer")
    }

    @Singleton
    @Provides
    fun provideProbeTrailLayer(
        navigationSdk: NavigationSdk,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider
    ): LocationTrailLayer {
        val layer = LocationTrailLayer(
            navigationSdk,
            routeDetachStateProvider,
            "reference-route-line-layer"
        )
        // Only location updates are subscribed here; this layer gets no navigation start or stop
        // callbacks from this module.
        locationProvider.addLocationUpdateListener(layer)
        return layer
    }

    /**
     * Provided from the companion object and without a scope, so each injection gets a new
     * StartNavigationUseCase built with the application context from Hilt.
     */
    companion object {
        @Provides
        fun provideStartNavigationUseCase(
            @ApplicationContext context: Context,
            navigationSdk: NavigationSdk,
            vehicleConfigProvider: VehicleConfigProvider,
            routeOptionsProvider: RouteOptionsProvider,
            locationSimulationComponent: LocationSimulationComponent
        ): StartNavigationUseCase = StartNavigationUseCase(
            context,
            navigationSdk,
            vehicleConfigProvider,
            routeOptionsProvider,
            locationSimulationComponent
        )
    }
}
