/*
 * Dagger module that builds the location providers used on the car screen, each as a singleton.
 * The binding named "AndroidAutoLocationProvider" combines the car-hardware provider, the
 * predicted provider, the fused GPS provider, the location simulator and the navigation manager
 * delegate into one AndroidAutoLocationProvider, so every source is created once and shared. The
 * car-hardware provider gets a platform executor and a LocationConverter built from the time
 * provider. The predicted provider is driven by the navigation SDK, the route detach state and the
 * map location update rate.
 */
package net.ixdavel.androidauto.location

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.androidauto.NavigationManagerDelegate
import net.ixdavel.multiplatform.core.Executor
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.ui.map.PredictedLocationProvider
import net.ixdavel.pellatia.location.LocationConverter

@Module
class AndroidAutoLocationModule {

    @Provides
    @Singleton
    @Named("AndroidAutoLocationProvider")
    fun providesAndroidAutoLocationProvider(
        @Named("CarHardwareLocationProvider") carLocationProvider: LocationProvider,
        @Named("AndroidLocationProvider") fusedGpsLocationProvider: LocationProvider,
        @Named("AndroidAutoPredictedLocationProvider") androidAutoLocationProvider: LocationProvider,
        locationSimulator: LocationSimulator,
        navigationManagerDelegate: NavigationManagerDelegate
    ): LocationProvider {
        // The constructor takes hardware, predicted, then fused GPS, which differs from the order
        // the parameters are declared in, so these arguments must not be reordered to match the
        // signature.
        return AndroidAutoLocationProvider(
            carLocationProvider,
            androidAutoLocationProvider,
            fusedGpsLocationProvider,
            locationSimulator,
            navigationManagerDelegate
        )
    }

    @Provides
    @Singleton
    fun provideLocationSimulator(executor: Executor, navigationSdk: NavigationSdk): LocationSimulator {
        return LocationSimulator(
            executor,
            navigationSdk
        )
    }

    @Provides
    @Singleton
    @Named("CarHardwareLocationProvider")
    fun providerCarHardwareLocationProvider(
        executor: java.util.concurrent.Executor,
        timeProvider: TimeProvider,
        locationProvider: LocationProvider
    ): LocationProvider {
        // This provider receives the platform java.util.concurrent.Executor rather than the core
        // Executor, because the car sensor listener API delivers its callbacks on a platform
        // executor.
        return CarHardwareLocationProvider(executor, LocationConverter(timeProvider))
    }

    @Provides
    @Singleton
    @Named("AndroidAutoPredictedLocationProvider")
    fun providesAndroidAutoPredictedLocationProvider(
        executor: Executor,
        navigationSdk: NavigationSdk,
        @Named("MapLocationUpdateRate") duration: Duration,
        routeDetachStateProvider: RouteDetachStateProvider
    ): LocationProvider {
        // Builds the predicted provider with a fixed speed of 55 km/h together with the injected
        // map location update rate.
        return PredictedLocationProvider(
            executor,
            navigationSdk,
            routeDetachStateProvider,
            Speed.fromKmh(55.0),
            duration,
        )
    }
}
