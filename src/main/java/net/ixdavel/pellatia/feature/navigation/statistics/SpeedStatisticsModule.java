/*
 * Dagger module that supplies one shared speed-statistics storage and one shared repository. The
 * repository is built from the navigation SDK, that storage and a length of one kilometre, then
 * registered with the SDK for location updates, destination-reached and navigation-stopped events
 * before it is handed out.
 */
package net.ixdavel.pellatia.feature.navigation.statistics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

@Module
public class SpeedStatisticsModule {

    @Provides
    @Singleton
    AverageSpeedStatisticsStorage providesStatisticsStorage() {

        return new SimpleAverageSpeedStatisticsStorage();
    }

    @Provides
    @Singleton
    SpeedStatisticsRepository providesStatisticsFactory(NavigationSdk navigationSdk, AverageSpeedStatisticsStorage storage) {
        AverageSpeedStatisticsRepository speedStatisticsRepo = new AverageSpeedStatisticsRepository(navigationSdk, storage, Length.Companion.fromKilometers(1.0));
        // The same object is registered for all three SDK events, so it must implement every
        // listener type; with the singleton scope these registrations run once per component.
        navigationSdk.addLocationUpdateListener(speedStatisticsRepo);
        navigationSdk.addOnDestinationReachedListener(speedStatisticsRepo);
        navigationSdk.addOnNavigationStoppedListener(speedStatisticsRepo);
        return speedStatisticsRepo;
    }
}
