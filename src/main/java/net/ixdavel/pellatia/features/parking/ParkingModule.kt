/*
 * A Dagger module that provides one parking-area layer and one dialog handler. It wires the layer
 * to navigation events and registers the handler as the layer's click listener.
 */
package net.ixdavel.pellatia.features.parking

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate

@Module
class ParkingModule {

    @Provides
    @Singleton
    fun provideParkingAreaLayer(
        layerFactory: LayerFactory,
        navigationSdk: NavigationSdk,
        parkingAreaDialogHandler: ParkingAreaDialogHandler,
    ): DestinationParkingAreaLayer {
        // The layer is positioned relative to the route symbol layer that has this ID.
        val parkingAreaLayer = DestinationParkingAreaLayer(
            layerFactory,
            "reference-route-symbol-layer",
            navigationSdk
        )

        // The layer subscribes to stop events only when the SDK has an event handler; without one,
        // stopping navigation does not clear the layer.
        navigationSdk.navigationEventHandler
            ?.addOnNavigationStoppedListener(parkingAreaLayer)

        navigationSdk.addOnNavigationStateUpdatedListener(parkingAreaLayer)

        // The injected handler is the singleton from provideParkingAreaDialogHandler, so taps on
        // parking areas open its dialog.
        parkingAreaLayer.addOnParkingAreaClickedListener(parkingAreaDialogHandler)

        return parkingAreaLayer
    }

    @Provides
    @Singleton
    fun provideParkingAreaDialogHandler(
        navigationStartDelegate: NavigationStartDelegate,
        contextProvider: ContextProvider,
    ): ParkingAreaDialogHandler {
        return ParkingAreaDialogHandler(navigationStartDelegate, contextProvider)
    }
}
