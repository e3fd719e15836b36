/*
 * Dagger bindings that build the map layers drawn on the Android Auto car screen and hook each one
 * up to the sources that feed it. Most layer providers construct a layer with one or two
 * reference-layer id strings. Many then register that same instance as a listener on the location
 * provider, the navigation SDK, a repository or the preference manager before returning it.
 * provideAndroidAutoMapLayers collects those singletons into one array, with its contents chosen
 * from preferences. The module also supplies the Mapbox HTTP interceptor chain, a symbol layer
 * factory backed by the car context, a v10 delegate and a preference-driven visibility handler.
 */
package net.ixdavel.pellatia.feature.androidauto.map

import android.content.Context
import com.google.gson.Gson
import com.mapbox.common.HttpServiceInterceptorInterface
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.layer.MapLayer
import net.ixdavel.pellatia.core.map.mapbox.interceptor.FilteringAuthTokenInterceptor
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.SymbolLayerFactory
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.map.converter.MapboxV10LayerConverter
import net.ixdavel.pellatia.feature.androidauto.map.layer.PreferenceLayerVisibilityHandler
import net.ixdavel.pellatia.feature.androidauto.map.network.AuthenticationTokenInterceptor
import net.ixdavel.pellatia.feature.androidauto.map.network.ChainedInterceptor
import net.ixdavel.pellatia.feature.androidauto.map.network.LoggingInterceptor
import net.ixdavel.pellatia.feature.androidauto.map.network.StrippingInterceptor
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider
import net.ixdavel.pellatia.feature.events.EventComparator
import net.ixdavel.pellatia.feature.events.map.EventMapLayer
import net.ixdavel.pellatia.feature.events.provider.EventRepository
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementLayer
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementRepository
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer
import net.ixdavel.pellatia.feature.navigation.traffic.TrafficLayer
import net.ixdavel.pellatia.feature.trafficevents.layer.IncidentLayer
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository

@Module
class AndroidAutoMapModule {
    @Singleton
    @Provides
    @Named("AndroidAutoMapLayers")
    fun provideAndroidAutoMapLayers(
        @Named("AndroidAutoEventMapLayer") eventLayer: EventMapLayer,
        @Named("AndroidAutoFuelStationLayer") fuelStationLayer: FuelStationLayer,
        @Named("AndroidAutoManeuverLayer") maneuverLayer: ManeuverLayer,
        @Named("AndroidAutoTurnArrowLayer") turnArrowLayer: TurnArrowLayer,
        @Named("AndroidAutoDirectionArrowLayer") directionArrowLayer: DirectionArrowLayer,
        @Named("AndroidAutoLocationTrailLayer") locationTrailLayer: LocationTrailLayer,
        @Named("AndroidAutoComparisonRouteLineLayer") comparisonRouteLineLayer: ComparisonRouteLineLayer,
        @Named("AndroidAutoComparisonRouteInfoLayer") comparisonRouteInfoLayer: ComparisonRouteInfoLayer,
        @Named("AndroidAutoMapboxRouteLayer") routeLayer: MapboxRouteLayer,
        @Named("AndroidAutoPreviewLayer") previewLayer: PreviewLayer,
        @Named("AndroidAutoEnforcementLayer") enforcementLayer: EnforcementLayer,
        @Named("AndroidAutoTrafficLayer") trafficLayer: TrafficLayer,
        @Named("AndroidAutoDestinationLayer") destinationLayer: DestinationLayer,
        @Named("AndroidAutoRemoteTrafficEventLayer") trafficEventLayer: TrafficEventLayer,
        @Named("DebugLocationLayer") debugLocationLayer: MapLayer
    ): Array<MapboxLayer> {
        // Dagger resolves every parameter before this body runs, so all layers are still built and
        // registered with their listeners even when the result is empty.
        if (PreferenceManager.getBoolean(R.string.key_settings_hide_custom_map_layers)) {
            return arrayOf()
        } else {
            // The array keeps this order, so code iterating it meets the traffic layer first and
            // the enforcement layer last. The cast to IncidentLayer succeeds because
            // providesRemoteTrafficEventLayer returns an IncidentLayer. If that binding returned
            // another TrafficEventLayer, this line would throw ClassCastException.
            var layers: Array<MapboxLayer> = arrayOf(
                trafficLayer,
                trafficEventLayer as IncidentLayer,
                eventLayer,
                fuelStationLayer,
                comparisonRouteInfoLayer,
                destinationLayer,
                maneuverLayer,
                locationTrailLayer,
                comparisonRouteLineLayer,
                previewLayer,
                routeLayer,
                turnArrowLayer,
                directionArrowLayer,
                enforcementLayer
            )
            // Array += allocates a new array one element longer, so with the flag on the result
            // holds 15 layers instead of 14. The cast throws if the MapLayer bound as
            // DebugLocationLayer is not a MapboxLayer.
            if (PreferenceManager.getBoolean(R.string.key_settings_debug_location_layer)) {
                layers += debugLocationLayer as MapboxLayer
            }
            return layers
        }
    }

    /**
     * The instance passed to the repository inside also is the one returned, so the singleton that
     * Dagger hands out is the one receiving event loads.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoEventMapLayer")
    fun provideEventMapLayer(
        eventRepository: EventRepository,
        imageProvider: ImageProvider,
        @Named("AndroidAutoLayerFactory") layerFactory: LayerFactory,
        eventComparator: EventComparator
    ): EventMapLayer {
        // The layer is registered as one of the repository's event-loaded listeners.
        return EventMapLayer(
            imageProvider,
            eventRepository,
            layerFactory,
            eventComparator,
            "reference-symbol-layer"
        )
            .also { eventRepository.setEventLoadedListener(it) }
    }

    @Singleton
    @Provides
    @Named("AndroidAutoFuelStationLayer")
    fun provideFuelStationLayer(
        fuelStationRepository: FuelStationRepository,
        @Named("AndroidAutoLayerFactory") layerFactory: LayerFactory,
        appThemeProvider: AppThemeProvider,
        navigationSdk: NavigationSdk,
        measurementUnitProvider: MeasurementUnitProvider
    ): FuelStationLayer {
        // Two listeners are registered on this layer: navigation-stopped on the SDK and fuel
        // station updates on the repository. Both are added before the layer is returned, so it is
        // subscribed from its first injection.
        val layer = FuelStationLayer(
            layerFactory,
            appThemeProvider,
            fuelStationRepository,
            measurementUnitProvider,
            navigationSdk,
            "reference-route-symbol-layer"
        )
        navigationSdk.addOnNavigationStoppedListener(layer)
        fuelStationRepository.addFuelStationUpdateListener(layer)
        return layer
    }

    /**
     * Location updates come from the provider qualified as MapLocationProvider, not from the
     * navigation SDK.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoManeuverLayer")
    fun provideManeuverLayerLayer(
        navigationSdk: NavigationSdk,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider,
        @Named("AndroidAutoLayerFactory") layerFactory: LayerFactory
    ): ManeuverLayer {
        val layer = ManeuverLayer(
            navigationSdk,
            routeDetachStateProvider,
            layerFactory,
            "reference-route-symbol-layer"
        )
        locationProvider.addLocationUpdateListener(layer)
        navigationSdk.addOnNavigationStoppedListener(layer)
        return layer
    }

    @Singleton
    @Provides
    @Named("AndroidAutoTurnArrowLayer")
    fun provideTurnArrowLayer(
        navigationSdk: NavigationSdk,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider
    ): TurnArrowLayer {
        // Unlike the maneuver layer, this one also subscribes to navigation-started as well as
        // stopped and location updates.
        return TurnArrowLayer(
            navigationSdk,
            routeDetachStateProvider,
            "reference-route-line-layer"
        )
            .also { layer ->
                locationProvider.addLocationUpdateListener(layer)
                navigationSdk.addOnNavigationStoppedListener(layer)
                navigationSdk.addOnNavigationStartedListener(layer)
            }
    }

    /**
     * No listener is registered here, so any updates reach this layer only through the
     * NavigationSdk passed to its constructor.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoDirectionArrowLayer")
    fun provideDirectionArrowLayer(
        navigationSdk: NavigationSdk
    ): DirectionArrowLayer = DirectionArrowLayer(
        navigationSdk,
        "reference-route-line-layer",
    )

    /**
     * This binding is unqualified, so every injection of HttpServiceInterceptorInterface in the
     * component receives this chain. Kotlin's setOf keeps insertion order, so code iterating the
     * set meets stripping, then authentication, then logging. The stripping interceptor is given
     * the names access_token and sku.
     */
    @Provides
    @Singleton
    fun provideInterceptor(
        filteringAuthTokenInterceptor: FilteringAuthTokenInterceptor,
    ): HttpServiceInterceptorInterface = ChainedInterceptor(
        setOf(
            StrippingInterceptor(setOf("access_token", "sku")),
            AuthenticationTokenInterceptor(filteringAuthTokenInterceptor),
            LoggingInterceptor(),
        ),
    )

    /**
     * Only location updates are subscribed here; no navigation start or stop listener is added.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoLocationTrailLayer")
    fun provideLocationTrailLayer(
        navigationSdk: NavigationSdk,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        routeDetachStateProvider: RouteDetachStateProvider
    ): LocationTrailLayer {
        return LocationTrailLayer(
            navigationSdk,
            routeDetachStateProvider,
            "reference-route-line-layer"
        ).also { locationProvider.addLocationUpdateListener(it) }
    }

    /**
     * Unlike the other layers here, the reference id comes before the SDK in the constructor
     * arguments.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoComparisonRouteLineLayer")
    fun provideRouteComparisonLayer(
        navigationSdk: NavigationSdk
    ): ComparisonRouteLineLayer = ComparisonRouteLineLayer(
        "reference-route-line-layer",
        navigationSdk
    )

    /**
     * It has no dependencies and registers no listener, so its content must come from whatever
     * holds the layer.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoComparisonRouteInfoLayer")
    fun provideRouteComparisonInfoLayer(): ComparisonRouteInfoLayer =
        ComparisonRouteInfoLayer("reference-route-symbol-layer")

    /**
     * Same wiring as the location trail layer: the instance is built with the detach state
     * provider and subscribed to MapLocationProvider updates.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoMapboxRouteLayer")
    fun providesRouteLayer(
        routeFeatureCreatorProvider: RouteFeatureCreatorProvider,
        @Named("MapLocationProvider") locationProvider: LocationProvider,
        navigationSdk: NavigationSdk,
        detachStateProvider: RouteDetachStateProvider
    ): MapboxRouteLayer {
        return MapboxRouteLayer(
            routeFeatureCreatorProvider,
            navigationSdk,
            detachStateProvider,
            "reference-route-line-layer"
        ).also { locationProvider.addLocationUpdateListener(it) }
    }

    /**
     * The symbol layers that ask for the AndroidAutoLayerFactory qualifier all share this
     * singleton.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoLayerFactory")
    fun provideLayerFactory(
        carContextProvider: CarContextProvider,
        appThemeProvider: AppThemeProvider
    ): LayerFactory {
        // Both getters read carContextProvider.carContext on every access rather than capturing it
        // now. A car context set after this factory is created is therefore still picked up.
        val contextProvider: ContextProvider = object : ContextProvider {
            // This throws a NullPointerException if no car context has been set yet, so callers
            // must wait for the car session. activityContext is null in the same state instead.
            override val applicationContext: Context
                get() = carContextProvider.carContext?.applicationContext!!

            override val activityContext: Context?
                get() = carContextProvider.carContext
        }
        return SymbolLayerFactory(contextProvider, appThemeProvider)
    }

    /**
     * The layer subscribes to enforcement changes on the same repository it is constructed with.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoEnforcementLayer")
    fun providesEnforcementLayer(
        enforcementRepository: EnforcementRepository
    ): EnforcementLayer {
        return EnforcementLayer(
            enforcementRepository,
            "reference-route-line-layer"
        ).also { enforcementRepository.addEnforcementsChangedListener(it) }
    }

    /**
     * Takes the concrete AndroidAutoAppThemeProvider rather than the AppThemeProvider interface
     * used by the symbol-layer providers.
     */
    @Singleton
    @Provides
    @Named("AndroidAutoTrafficLayer")
    fun provideTrafficLayer(
        appThemeProvider: AndroidAutoAppThemeProvider,
        pellatiaConfig: PellatiaConfig
    ): TrafficLayer {
        // Kotlin templates expand only $-expressions, so {z}, {x} and {y} stay literal
        // placeholders appended after serviceUrl. For example, a serviceUrl of S yields
        // S/v1/tiles/traffic/{z}/{x}/{y}.mvt. The layer is also registered for preference changes.
        return TrafficLayer(
            appThemeProvider,
            "${pellatiaConfig.serviceUrl}/v1/tiles/traffic/{z}/{x}/{y}.mvt",
            "reference-line-layer"
        ).also { PreferenceManager.registerOnPellatiaPreferenceChangeListener(it) }
    }

    @Singleton
    @Provides
    @Named("AndroidAutoDestinationLayer")
    fun provideDestinationLayer(
        appThemeProvider: AndroidAutoAppThemeProvider,
        navigationSdk: NavigationSdk,
        layerFactory: LayerFactory
    ): DestinationLayer {
        // This provider takes two reference ids, a line and a symbol one. It registers no
        // listener.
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
    @Named("AndroidAutoRemoteTrafficEventLayer")
    fun providesRemoteTrafficEventLayer(
        appThemeProvider: AndroidAutoAppThemeProvider,
        layerFactory: LayerFactory,
        gson: Gson,
        pellatiaConfig: PellatiaConfig,
    ): TrafficEventLayer {
        // The declared type is TrafficEventLayer, but the concrete IncidentLayer is what allows
        // the cast in provideAndroidAutoMapLayers. The tile URL is built the same way as the
        // traffic layer's, under /v1/tiles/incidents.
        return IncidentLayer(
            "${pellatiaConfig.serviceUrl}/v1/tiles/incidents/{z}/{x}/{y}.mvt",
            appThemeProvider,
            layerFactory,
            gson,
            "reference-line-layer",
            "reference-symbol-layer",
        )
    }

    @Singleton
    @Provides
    @Named("AndroidAutoPreviewLayer")
    fun providesPreviewLayer(
        routeFeatureCreatorProvider: RouteFeatureCreatorProvider,
        @Named("AndroidAutoLayerFactory") layerFactory: LayerFactory,
        appThemeProvider: AppThemeProvider
    ): PreviewLayer {
        // Takes both route reference ids, line and symbol. It uses the AndroidAutoLayerFactory
        // singleton.
        return PreviewLayer(
            routeFeatureCreatorProvider,
            layerFactory,
            appThemeProvider,
            "reference-route-line-layer",
            "reference-route-symbol-layer"
        )
    }

    /**
     * Each component gets one delegate, built around a new MapboxV10LayerConverter.
     */
    @Provides
    @Named("AndroidAutoMapboxV10Delegate")
    @Singleton
    fun providerMapboxV10Delegate(): MapboxV10Delegate = MapboxV10Delegate(MapboxV10LayerConverter())

    @Provides
    @Singleton
    fun providerPreferenceLayerVisibilityHandler(): PreferenceLayerVisibilityHandler =
        PreferenceLayerVisibilityHandler().also {
            // The handler is registered once, at creation, and stays subscribed to preference
            // changes for the life of the component.
            PreferenceManager.registerOnPellatiaPreferenceChangeListener(it)
        }
}
