/*
 * Wires the courier tour components into the dependency graph as @Singleton bindings. One
 * UseCaseTourRepository sits at the centre. It is registered with GMLog and handed out as
 * TourRepository, and the same object is cast to ChangesetUpdater and to the validator's listener,
 * so those three roles share one set of state. ETA figures flow from NavigationSdk through
 * ActiveNavigationDurationProvider into NavigationBasedEtaUpdater, which the repository receives.
 * TourExecutor, SchedulingChangesetValidator and VehiclePositionPublisher all schedule onto one
 * static single-thread executor, so their tasks never run concurrently with each other.
 */
package net.ixdavel.pellatia.trip;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.core.logger.GMLog;
import net.ixdavel.pellatia.courier.OffRoutePublisher;
import net.ixdavel.pellatia.courier.TourDestinationRepository;
import net.ixdavel.pellatia.courier.TourNameCreator;
import net.ixdavel.pellatia.courier.TourRepository;
import net.ixdavel.pellatia.courier.UseCaseTourRepository;
import net.ixdavel.pellatia.courier.VehiclePositionPublisher;
import net.ixdavel.pellatia.courier.changeset.ChangesetUpdater;
import net.ixdavel.pellatia.courier.changeset.ChangesetValidator;
import net.ixdavel.pellatia.courier.changeset.SchedulingChangesetValidator;
import net.ixdavel.pellatia.courier.communication.CourierClient;
import net.ixdavel.pellatia.courier.depot.settings.DepotSettingsProvider;
import net.ixdavel.pellatia.courier.depot.settings.DepotSettingsRepository;
import net.ixdavel.pellatia.courier.depot.settings.DepotSettingsStorage;
import net.ixdavel.pellatia.courier.depot.settings.StatefulDepotSettingsRepository;
import net.ixdavel.pellatia.courier.eta.ActiveNavigationDurationProvider;
import net.ixdavel.pellatia.courier.eta.EtaUpdater;
import net.ixdavel.pellatia.courier.eta.NavigationBasedEtaUpdater;
import net.ixdavel.pellatia.courier.navigation.LeavingStopValidator;
import net.ixdavel.pellatia.courier.navigation.StopReachedValidator;
import net.ixdavel.pellatia.courier.persistence.TourStorage;
import net.ixdavel.pellatia.trip.infrastructure.CourierConfig;
import net.ixdavel.pellatia.trip.job.TourExecutor;

@Module
public class CourierModule {
    /**
     * Static, so it is created once when the class loads and shared by every module instance;
     * being single-threaded, tasks from the three consumers run one at a time in the order they
     * become due.
     */
    private static final ScheduledExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadScheduledExecutor();

    @Provides
    @Singleton
    TourRepository provideCheckpointOrganizer(CourierClient courierClient, TourStorage tourStorage, EtaUpdater etaUpdater, CourierConfig courierConfig, TourNameCreator tourNameCreator) {
        final UseCaseTourRepository tourRepository = new UseCaseTourRepository(courierClient, tourStorage, etaUpdater, courierConfig, tourNameCreator, new TourExecutor(EXECUTOR_SERVICE));
        // Registration happens here, inside a @Singleton provider, so the repository is added to
        // GMLog once per component rather than on every injection.
        GMLog.addMetaDataProvider(tourRepository);

        return tourRepository;
    }

    @Provides
    @Singleton
    TourNameCreator provideTourIdProvider(CourierConfig config) {
        return new TourNameCreator(config);
    }

    @Provides
    @Singleton
    EtaUpdater provideEtaUpdater(EtaUpdater.TravelDurationProvider travelDurationProvider) {
        return new NavigationBasedEtaUpdater(travelDurationProvider);
    }

    @Provides
    @Singleton
    EtaUpdater.TravelDurationProvider provideTravelDurationProvider(NavigationSdk navigationSdk) {
        return new ActiveNavigationDurationProvider(navigationSdk);
    }

    @Provides
    @Singleton
    ChangesetUpdater provideChangesetUpdater(TourRepository tourRepository) {
        // Returns the repository instance itself rather than a new object, so this binding
        // requires the TourRepository implementation to also implement ChangesetUpdater; otherwise
        // provisioning fails with a ClassCastException.
        return (ChangesetUpdater) tourRepository;
    }

    @Provides
    @Singleton
    TourDestinationRepository provideTourRoutableProvider() {
        return new TourDestinationRepository();
    }

    @Provides
    @Singleton
    DepotSettingsRepository provideDepotInfoRepository(Executor executor, DepotSettingsStorage depotInfoStorage, DepotSettingsProvider depotSettingsProvider, CourierConfig config) {
        // Uses the injected Executor, not the shared EXECUTOR_SERVICE, so depot settings work is
        // not serialized with the tour tasks.
        return new StatefulDepotSettingsRepository(executor, depotInfoStorage, depotSettingsProvider, config);
    }

    @Provides
    @Singleton
    ChangesetValidator providesSchedulingChangesetValidator(TourRepository tourRepository, CourierClient courierClient) {
        // The repository is both the validator's data source and, through a cast, its listener, so
        // results flow back into the same object; the 30 s and 5 s values are fixed here and
        // interpreted by SchedulingChangesetValidator.
        return new SchedulingChangesetValidator(EXECUTOR_SERVICE, tourRepository, courierClient, Duration.Companion.fromSeconds(30L), Duration.Companion.fromSeconds(5L), (SchedulingChangesetValidator.ChangesetValidatorListener) tourRepository);
    }

    @Provides
    @Singleton
    VehiclePositionPublisher providesVehiclePositionPublisher(NavigationEventHandler navigationEventHandler, TourRepository tourRepository, CourierClient courierClient, NavigationSdk navigationSdk, ChangesetUpdater changesetUpdater) {
        // The location source comes from navigationSdk.getLocationRepository() rather than the
        // injected LocationRepository used by the stop validators below, and the two-minute
        // duration is fixed here.
        return new VehiclePositionPublisher(navigationEventHandler, EXECUTOR_SERVICE, tourRepository, changesetUpdater, courierClient, navigationSdk.getLocationRepository(), Duration.Companion.fromMinutes(2L));
    }

    @Provides
    @Singleton
    OffRoutePublisher providesOffRoutePublisher(NavigationSdk navigationSdk, ChangesetUpdater changesetUpdater, TourRepository tourRepository, CourierClient courierClient) {
        return new OffRoutePublisher(courierClient, tourRepository, navigationSdk, changesetUpdater);
    }

    @Provides
    @Singleton
    StopReachedValidator provideStopReachedValidator(LocationRepository locationRepository) {
        // Both stop validators receive the same injected LocationRepository binding.
        return new StopReachedValidator(locationRepository);
    }

    @Provides
    @Singleton
    LeavingStopValidator provideLeavingStopValidator(LocationRepository locationRepository) {
        return new LeavingStopValidator(locationRepository);
    }
}
