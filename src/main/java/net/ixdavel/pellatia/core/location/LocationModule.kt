/*
 * Hilt module that builds the location sources, each as a singleton. The three LocationProvider
 * bindings differ only by @Named: a fused GPS provider, a car provider that merges the
 * CarHardwareLocationProvider binding with the fused one, the simulator and the storage, and a map
 * provider over the NavigationSdk. The simulator and the storage are unnamed singletons, so the
 * car provider and any other injector share one instance of each.
 */
package net.ixdavel.pellatia.core.location

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.Executor
import net.ixdavel.multiplatform.core.location.FusedGpsLocationProvider
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.map.PredictedLocationProvider
import net.ixdavel.pellatia.core.location.persistence.AndroidLocationStorage
import net.ixdavel.pellatia.core.location.persistence.LocationStorage
import net.ixdavel.pellatia.core.location.provider.AndroidAutoLocationProvider
import net.ixdavel.pellatia.core.location.simulation.LocationSimulator

@Module
object LocationModule {

    /**
     * Built on the application context, so the singleton never keeps an activity alive.
     */
    @Provides
    @Named("AndroidLocationProvider")
    @Singleton
    fun providesAndroidLocationProvider(@ApplicationContext context: Context): LocationProvider {
        return FusedGpsLocationProvider(context)
    }

    @Provides
    @Named("AndroidAutoLocationProvider")
    @Singleton
    fun providesAndroidAutoLocationProvider(
        @Named("CarHardwareLocationProvider") carHardwareLocationProvider: LocationProvider,
        @Named("AndroidLocationProvider") fusedGpsLocationProvider: LocationProvider,
        locationSimulator: LocationSimulator,
        locationStorage: LocationStorage
    ): LocationProvider {
        // Arguments are positional and both providers have the same type, so swapping the car and
        // fused providers would still compile but change which source is used.
        return AndroidAutoLocationProvider(
            carHardwareLocationProvider,
            fusedGpsLocationProvider,
            locationSimulator,
            locationStorage
        )
    }

    @Provides
    @Named("MapLocationProvider")
    @Singleton
    fun provideMapLocationProvider(navigationSdk: NavigationSdk): LocationProvider {
        return PredictedLocationProvider(navigationSdk)
    }

    /**
     * One simulator for the process, shared with the car provider through its injection.
     */
    @Provides
    @Singleton
    fun provideLocationSimulator(
        executor: Executor,
        navigationSdk: NavigationSdk
    ): LocationSimulator {
        return LocationSimulator(executor, navigationSdk)
    }

    /**
     * Singleton, so navigation and the debug settings start and stop the one simulation.
     */
    @Provides
    @Singleton
    fun providesLocationSimulationComponent(navigationSdk: NavigationSdk): LocationSimulationComponent {
        return LocationSimulationComponent(navigationSdk)
    }

    /**
     * Storage has no state of its own; every instance reads and overwrites the same persisted
     * entry.
     */
    @Provides
    @Singleton
    fun provideLocationStorage(): LocationStorage {
        return AndroidLocationStorage()
    }
}
