/*
 * Dagger wiring for the Android Auto map. Each provider builds one layer or helper and, in the
 * same step, subscribes it to what drives it: navigation start, stop and route-update events, one
 * of two named location providers, repositories or preference changes. Every provider is
 * @Singleton, so each object is built and registered once per component instead of once per
 * injection. The route, location and preview layers go to AndroidAutoMapLayerManager as dynamic
 * layers. The other layers are collected by MapLayersProvider and passed to the manager as its
 * static layers.
 */
package net.ixdavel.androidauto.map

import android.os.Handler
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.androidauto.map.layer.LocationLayer
import net.ixdavel.androidauto.map.layer.MapLayersProvider
import net.ixdavel.androidauto.map.layer.MapboxV10LayerConverter
import net.ixdavel.androidauto.map.layer.PreferenceLayerVisibilityHandler
import net.ixdavel.androidauto.map.layer.RouteLayer
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer
import net.ixdavel.androidauto.map.network.AuthenticationTokenInterceptor
import net.ixdavel.androidauto.map.surface.MapboxV10Delegate
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.events.EventComparator
import net.ixdavel.pellatia.events.map.EventMapLayer
import net.ixdavel.pellatia.events.provider.EventRepository
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository
import net.ixdavel.pellatia.mapbox.interceptor.FilteringAuthTokenInterceptor
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.navigation.destination.DestinationLayer
import net.ixdavel.pellatia.navigation.enforcement.EnforcementLayer
import net.ixdavel.pellatia.navigation.maneuver.DirectionArrowLayer
import net.ixdavel.pellatia.navigation.maneuver.ManeuverLayer
import net.ixdavel.pellatia.navigation.maneuver.TurnArrowLayer
import net.ixdavel.pellatia.navigation.traffic.TrafficLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.traffic.events.layer.RemoteTrafficEventLayer
import net.ixdavel.pellatia.traffic.events.layer.TrafficEventLayer

@Module
class AndroidAutoMapModule {

    @Singleton
    @Provides
    fun provideRouteLayer(
        executor: Executor,
        navigationSdk: NavigationSdk,
        @Named("AndroidAutoPredictedLocationProvider")
        mapLocationProvider: LocationProvider,
        detachStateProvider: RouteDetachStateProvider
    ): RouteLayer {
        // RouteLayer gets the Java executor, the SDK's on-route projector and the SDK itself. It
        // listens to navigation stops and to the predicted location provider. It does not use the
        // plain AndroidAutoLocationProvider that the maneuver and turn-arrow layers use.
        val routeLayer =
            RouteLayer(executor, "state_boundary", navigationSdk.onRouteProjector, detachStateProvider, navigationSdk)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(routeLayer)
        mapLocationProvider.addLocationUpdateListener(routeLayer)

        return routeLayer
    }

    @Singleton
    @Provides
    fun provideCarLocationLayer(
        navigationSdk: NavigationSdk,
        detachStateProvider: RouteDetachStateProvider,
        @Named("AndroidAutoPredictedLocationProvider")
        mapLocationProvider: LocationProvider
    ): LocationLayer {
        // The location layer reads from and listens to the same predicted provider, and it also
        // subscribes to navigation starts.
        val layer = LocationLayer(
            mapLocationProvider,
            navigationSdk,
            detachStateProvider
        )

        mapLocationProvider.addLocationUpdateListener(layer)
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(layer)
        return layer
    }

    @Singleton
    @Provides
    fun provideRoutePreviewLayer(
        executor: Executor,
        detachStateProvider: RouteDetachStateProvider
    ): RoutePreviewLayer {
        // Unlike the other two dynamic layers, the preview layer gets no listener registration
        // here; it receives only the executor and the detach state provider.
        return RoutePreviewLayer(
            executor = executor,
            detachStateProvider = detachStateProvider
        )
    }

    @Provides
    @Singleton
    fun providerPreferenceLayerVisibilityHandler(): PreferenceLayerVisibilityHandler {
        // The handler is registered with PreferenceManager at creation so it receives preference
        // change callbacks. Because it is a singleton, this registration happens once.
        val preferenceLayerVisibilityHandler = PreferenceLayerVisibilityHandler()
        PreferenceManager.registerOnPellatiaPreferenceChangeListener(preferenceLayerVisibilityHandler)
        return preferenceLayerVisibilityHandler
    }

    @Provides
    @Singleton
    fun providerMapboxSurfaceDelegate(): MapboxV10Delegate {
        // Each delegate owns a new MapboxV10LayerConverter. This singleton delegate is the same
        // instance that is injected into the layer manager below.
        return MapboxV10Delegate(layerConverter = MapboxV10LayerConverter())
    }

    @Provides
    @Singleton
    fun providerMapLayerManager(
        executor: Executor,
        handler: Handler,
        mapboxSurfaceDelegate: MapboxV10Delegate,
        mapLayersProvider: MapLayersProvider,
        locationLayer: LocationLayer,
        routeLayer: RouteLayer,
        previewLayer: RoutePreviewLayer
    ): AndroidAutoMapLayerManager {
        // The dynamic list is fixed to the route, location and preview layers, in that order.
        // Because these layers are plain parameters, creating the manager forces their providers,
        // and with them their listener registrations, to run first.
        return AndroidAutoMapLayerManager(
            executor = executor,
            mainThreadHandler = handler,
            mapboxSurfaceDelegate = mapboxSurfaceDelegate,
            staticLayers = mapLayersProvider.layers,
            dynamicLayers = listOf(routeLayer, locationLayer, previewLayer)
        )
    }

    @Provides
    @Singleton
    fun provideAndroidAutoMapLayers(
        @Named("AndroidAutoEventMapLayer") eventLayer: EventMapLayer,
        @Named("AndroidAutoFuelStationLayer") fuelStationLayer: FuelStationLayer,
        @Named("AndroidAutoManeuverLayer") maneuverLayer: ManeuverLayer,
        @Named("AndroidAutoTurnArrowLayer") turnArrowLayer: TurnArrowLayer,
        @Named("AndroidAutoDirectionArrowLayer") directionArrowLayer: DirectionArrowLayer,
        enforcementLayer: EnforcementLayer,
        trafficLayer: TrafficLayer,
        destinationLayer: DestinationLayer,
        trafficEventLayer: TrafficEventLayer
    ): MapLayersProvider {
        // The named parameters select the Android Auto variants built by the named providers in
        // this module. The list order here is the order handed to MapLayersProvider.
        return MapLayersProvider(
            listOf(
                trafficLayer,
                trafficEventLayer as RemoteTrafficEventLayer,
                destinationLayer,
                maneuverLayer,
                enforcementLayer,
                eventLayer,
                fuelStationLayer,
                turnArrowLayer,
                directionArrowLayer
            )
        )
    }

    @Provides
    @Named("AndroidAutoEventMapLayer")
    @Singleton
    fun provideEventMapLayer(
        appThemeProvider: AppThemeProvider,
        eventRepository: EventRepository,
        imageProvider: ImageProvider,
        layerFactory: LayerFactory,
        eventComparator: EventComparator
    ): EventMapLayer {
        // layerBelow receives the layer id string turn-command-labeled-layer, whereas the
        // fuel-station and maneuver layers pass location-navigation-layer.
        val eventMapLayer = EventMapLayer(
            appThemeProvider = appThemeProvider,
            imageProvider = imageProvider,
            eventRepository = eventRepository,
            layerFactory = layerFactory,
            eventComparator = eventComparator,
            layerBelow = "turn-command-labeled-layer"
        )
        // The layer is assigned to the repository's eventLoadedListener property rather than added
        // through an add-listener call like the other layers.
        eventRepository.eventLoadedListener = eventMapLayer

        return eventMapLayer
    }

    @Provides
    @Named("AndroidAutoFuelStationLayer")
    @Singleton
    fun provideFuelStationLayer(
        fuelStationRepository: FuelStationRepository,
        layerFactory: LayerFactory,
        appThemeProvider: AppThemeProvider,
        navigationSdk: NavigationSdk,
        measurementUnitProvider: MeasurementUnitProvider,
    ): FuelStationLayer {
        // Subscribes to navigation stops and to fuel-station updates from the same repository
        // instance it reads from.
        val fuelStationLayer = FuelStationLayer(
            layerFactory = layerFactory,
            themeProvider = appThemeProvider,
            fuelStationRepository = fuelStationRepository,
            measurementUnitProvider = measurementUnitProvider,
            layerBelow = "location-navigation-layer"
        )
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(fuelStationLayer)
        fuelStationRepository.addFuelStationUpdateListener(fuelStationLayer)

        return fuelStationLayer
    }

    @Provides
    @Named("AndroidAutoManeuverLayer")
    @Singleton
    fun provideManeuverLayerLayer(
        navigationSdk: NavigationSdk,
        @Named("AndroidAutoLocationProvider")
        locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider,
        layerFactory: LayerFactory
    ): ManeuverLayer {
        // The maneuver layer listens to the plain AndroidAutoLocationProvider, not the predicted
        // one, as well as to navigation stops.
        val maneuverLayer = ManeuverLayer(navigationSdk, routeDetachStateProvider, layerFactory, "location-navigation-layer")
        locationProvider.addLocationUpdateListener(maneuverLayer)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(maneuverLayer)

        return maneuverLayer
    }

    @Provides
    @Named("AndroidAutoTurnArrowLayer")
    @Singleton
    fun provideTurnArrowLayer(
        navigationSdk: NavigationSdk,
        @Named("AndroidAutoLocationProvider")
        locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider
    ): TurnArrowLayer {
        // Besides location updates from the plain provider, the turn-arrow layer subscribes to
        // both navigation start and navigation stop.
        val turnArrowLayer = TurnArrowLayer(navigationSdk, routeDetachStateProvider, layerBelow = "route-layer")
        locationProvider.addLocationUpdateListener(turnArrowLayer)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(turnArrowLayer)
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(turnArrowLayer)

        return turnArrowLayer
    }

    @Provides
    @Named("AndroidAutoDirectionArrowLayer")
    @Singleton
    fun provideDirectionArrowLayer(
        navigationEventHandler: NavigationEventHandler
    ): DirectionArrowLayer {
        // Takes no location provider. It is driven only by route updates and by navigation start
        // and stop, which come from a NavigationEventHandler injected directly rather than read
        // from navigationSdk as in the other providers.
        val directionArrowLayer = DirectionArrowLayer(layerBelow = "route-layer")
        navigationEventHandler.addOnRouteUpdateListener(directionArrowLayer)
        navigationEventHandler.addOnNavigationStoppedListener(directionArrowLayer)
        navigationEventHandler.addOnNavigationStartedListener(directionArrowLayer)

        return directionArrowLayer
    }

    @Provides
    @Singleton
    fun provideInterceptor(filteringAuthTokenInterceptor: FilteringAuthTokenInterceptor): AuthenticationTokenInterceptor {
        // Wraps the injected FilteringAuthTokenInterceptor in a new
        // AuthenticationTokenInterceptor; as a singleton, the same wrapper is shared by every
        // consumer.
        return AuthenticationTokenInterceptor(filteringAuthTokenInterceptor)
    }
}
