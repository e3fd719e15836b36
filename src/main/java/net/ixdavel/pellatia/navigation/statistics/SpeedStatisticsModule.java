/*
 * Builds the speed statistics objects for injection: one storage instance and one average-speed
 * repository that uses it. Before the repository is returned, it is subscribed to location
 * updates, destination-reached events and navigation-stopped events, so it gets those events from
 * the moment it exists.
 */
package net.ixdavel.pellatia.navigation.statistics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;

@Module
public class SpeedStatisticsModule {

    @Provides
    @Singleton
    AverageSpeedStatisticsStorage providesStatisticsStorage() {
        return new SimpleAverageSpeedStatisticsStorage();
    }

    @Provides
    @Singleton
    SpeedStatisticsRepository providesStatisticsFactory(LocationRepository locationRepository,
                                                        NavigationEventHandler navigationEventHandler,
                                                        NavigationSdk navigationSdk,
                                                        AverageSpeedStatisticsStorage averageSpeedStatisticsStorage) {
        // The storage and a one-kilometre length go to the constructor. The steps below register
        // this same instance three times, so every extra run of this method subscribes another
        // repository.
        AverageSpeedStatisticsRepository statisticsRepository = new AverageSpeedStatisticsRepository(navigationSdk,
                averageSpeedStatisticsStorage,
                Length.Companion.fromKilometers(1.0));
        locationRepository.addLocationUpdateListener(statisticsRepository);
        navigationEventHandler.addOnDestinationReachedListener(statisticsRepository);
        navigationEventHandler.addOnNavigationStoppedListener(statisticsRepository);
        return statisticsRepository;
    }

}
