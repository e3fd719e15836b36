/*
 * Wires the fuel-station feature into Dagger as singletons: a route-based repository, a map layer
 * and a dialog handler. The repository is registered with the navigation SDK for state updates and
 * stop events, and the layer subscribes to the repository's updates and to navigation stop. A tap
 * on a marker is forwarded to the dialog handler. Data therefore flows from navigation state into
 * the repository, out to the layer as map markers, and from a tapped marker into a dialog.
 */
package net.ixdavel.pellatia.fuelstation

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.fuelstation.dialog.FuelStationDialogDisplayHandler
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository
import net.ixdavel.pellatia.fuelstation.repository.RouteBasedFuelStationRepository
import net.ixdavel.pellatia.fuelstation.repository.RouteMatchedFuelStation

@Module
class FuelStationModule {
    @Provides
    @Singleton
    fun provideFuelStationRepository(navigationSdk: NavigationSdk): FuelStationRepository {
        // Registration runs inside apply so the exact instance handed out is the one receiving
        // navigation callbacks. As a singleton, it is registered once.
        return RouteBasedFuelStationRepository().apply {
            navigationSdk.addOnNavigationStateUpdatedListener(this)
            navigationSdk.addOnNavigationStoppedListener(this)
        }
    }

    @Provides
    @Singleton
    fun provideFuelStationLayer(
        fuelStationRepository: FuelStationRepository,
        layerFactory: LayerFactory,
        appThemeProvider: AppThemeProvider,
        fuelStationDialogDisplayHandler: FuelStationDialogDisplayHandler,
        navigationSdk: NavigationSdk,
        measurementUnitProvider: MeasurementUnitProvider
    ):
        FuelStationLayer {
            // The literal names the existing map layer that the fuel-station icons are inserted
            // beneath (see FuelStationLayer.initLayers).
            return FuelStationLayer(
                layerFactory,
                appThemeProvider,
                fuelStationRepository,
                measurementUnitProvider,
                navigationSdk,
                "reference-symbol-layer"
            ).apply {
                navigationSdk.addOnNavigationStoppedListener(this)
                // Every repository update now reaches FuelStationLayer.onUpdated, which rebuilds
                // all markers.
                fuelStationRepository.addFuelStationUpdateListener(this)
                // Clicking a fuel station on the map opens its info dialog
                addOnFuelStationClickedListener(object : FuelStationLayer.OnFuelStationClickedListener {
                    override fun onFuelStationClicked(fuelStation: RouteMatchedFuelStation) {
                        fuelStationDialogDisplayHandler.showFuelStation(fuelStation)
                    }
                })
            }
        }

    @Provides
    @Singleton
    fun provideFuelStationDialogDisplayHandler(
        contextProvider: ContextProvider,
        navigationSdk: NavigationSdk
    ):
        FuelStationDialogDisplayHandler {
            // Both the module and FuelStationLayer need this same instance: the layer's click
            // listener calls into it.
            return FuelStationDialogDisplayHandler(contextProvider, navigationSdk)
        }
}
