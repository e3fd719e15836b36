/*
 * Builds a VehiclePositionPublisher on demand from a CourierModule and five dependency providers.
 * Each get() pulls a fresh value from every provider and passes them to the module's
 * providesVehiclePositionPublisher method. A null result is rejected by a precondition check. No
 * instance is cached here, so any single-instance behaviour depends on how callers wrap this
 * factory.
 */
package net.ixdavel.pellatia.trip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.courier.TourRepository;
import net.ixdavel.pellatia.courier.VehiclePositionPublisher;
import net.ixdavel.pellatia.courier.changeset.ChangesetUpdater;
import net.ixdavel.pellatia.courier.communication.CourierClient;

public final class CourierModule_ProvidesVehiclePositionPublisherFactory implements Factory<VehiclePositionPublisher> {
  /**
   * Module instance whose provider method does the actual construction.
   */
  private final CourierModule module;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<CourierClient> courierClientProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<ChangesetUpdater> changesetUpdaterProvider;

  public CourierModule_ProvidesVehiclePositionPublisherFactory(CourierModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<TourRepository> tourRepositoryProvider,
      Provider<CourierClient> courierClientProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ChangesetUpdater> changesetUpdaterProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.courierClientProvider = courierClientProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.changesetUpdaterProvider = changesetUpdaterProvider;
  }

  @Override
  public VehiclePositionPublisher get() {
    // Every provider is queried on each call, so whether the dependencies are shared or newly made
    // depends entirely on each provider's own scoping.
    return providesVehiclePositionPublisher(module, navigationEventHandlerProvider.get(), tourRepositoryProvider.get(), courierClientProvider.get(), navigationSdkProvider.get(), changesetUpdaterProvider.get());
  }

  /**
   * Static creator equivalent to the constructor; it stores the providers without resolving any of
   * them yet.
   */
  public static CourierModule_ProvidesVehiclePositionPublisherFactory create(CourierModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<TourRepository> tourRepositoryProvider,
      Provider<CourierClient> courierClientProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<ChangesetUpdater> changesetUpdaterProvider) {
    return new CourierModule_ProvidesVehiclePositionPublisherFactory(module, navigationEventHandlerProvider, tourRepositoryProvider, courierClientProvider, navigationSdkProvider, changesetUpdaterProvider);
  }

  /**
   * Static entry point that lets callers build the publisher from already resolved dependencies,
   * without creating a factory instance.
   */
  public static VehiclePositionPublisher providesVehiclePositionPublisher(CourierModule instance,
      NavigationEventHandler navigationEventHandler, TourRepository tourRepository,
      CourierClient courierClient, NavigationSdk navigationSdk, ChangesetUpdater changesetUpdater) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null publisher.
    return Preconditions.checkNotNullFromProvides(instance.providesVehiclePositionPublisher(navigationEventHandler, tourRepository, courierClient, navigationSdk, changesetUpdater));
  }
}
