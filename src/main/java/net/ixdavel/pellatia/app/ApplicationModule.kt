/*
 * Provides a named singleton listener that links navigation to location simulation, so a simulated
 * drive ends together with navigation. Creating the listener also registers it with the navigation
 * SDK.
 */
package net.ixdavel.pellatia.app

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler

@Module
class ApplicationModule {
    @Provides
    @Singleton
    @Named("SimulationStoppingOnNavigationStoppedListener")
    fun provideSimulationStoppingOnNavigationStoppedListener(
        navigationSdk: NavigationSdk,
        locationSimulationComponent: LocationSimulationComponent
    ): NavigationEventHandler.OnNavigationStoppedListener {
        // Stops the location simulation once navigation ends.
        val listener = object : NavigationEventHandler.OnNavigationStoppedListener {
            override fun onNavigationStopped() {
                locationSimulationComponent.stopSimulation()
            }
        }
        // Registration is a side effect of provision, so it happens only when the listener is
        // first injected. Because the binding is a singleton, the listener is registered at most
        // once per component.
        navigationSdk.addOnNavigationStoppedListener(listener)
        return listener
    }
}
