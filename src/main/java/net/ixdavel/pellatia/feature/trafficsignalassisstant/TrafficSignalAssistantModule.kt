/*
 * Supplies Dagger singletons for the traffic signal assistant. The first is a component built from
 * the navigation SDK, the route-detach state provider, the HTTP client and a default config. The
 * second is a map layer that receives that same component.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant

import dagger.Module
import dagger.Provides

import io.ktor.client.HttpClient

import javax.inject.Singleton

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantConfig
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.feature.trafficsignalassisstant.map.TrafficSignalAssistantLayer

@Module
class TrafficSignalAssistantModule {
    @Provides
    @Singleton
    fun provideTrafficSignalAssistantComponent(
        navigationSdk: NavigationSdk,
        routeDetachStateProvider: RouteDetachStateProvider,
        httpClient: HttpClient
    ): TrafficSignalAssistantComponent = TrafficSignalAssistantComponent(
        navigationSdk,
        routeDetachStateProvider,
        httpClient,
        TrafficSignalAssistantConfig(
        )
    )


    /**
     * The named beforeLayerId is followed by positional arguments. This compiles only while the
     * name matches its position, so beforeLayerId must stay the first constructor parameter.
     */
    @Provides
    @Singleton
    fun provideTrafficSignalAssistantLayer(
        trafficSignalAssistantComponent: TrafficSignalAssistantComponent,
        layerFactory: LayerFactory,
        navigationSdk: NavigationSdk,
        routeDetachStateProvider: RouteDetachStateProvider
    ): TrafficSignalAssistantLayer = TrafficSignalAssistantLayer(
        beforeLayerId = "reference-symbol-layer",
        trafficSignalAssistantComponent,
        navigationSdk,
        layerFactory,
        routeDetachStateProvider
    )
}
