/*
 * Supplies the speed statistics repository by taking each of its four dependencies from a provider
 * and passing them to the module's provider method. The constructor and create() only store the
 * providers, and get() resolves them when it is called. The static method runs the same build step
 * with arguments that are already resolved.
 */
package net.ixdavel.pellatia.navigation.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;

public final class SpeedStatisticsModule_ProvidesStatisticsFactoryFactory implements Factory<SpeedStatisticsRepository> {
  private final SpeedStatisticsModule module;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<AverageSpeedStatisticsStorage> averageSpeedStatisticsStorageProvider;

  public SpeedStatisticsModule_ProvidesStatisticsFactoryFactory(SpeedStatisticsModule module,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AverageSpeedStatisticsStorage> averageSpeedStatisticsStorageProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.averageSpeedStatisticsStorageProvider = averageSpeedStatisticsStorageProvider;
  }

  @Override
  public SpeedStatisticsRepository get() {
    // Nothing is cached here. Each call fetches the dependencies again and reruns the module
    // method, which builds a new repository and registers it again with the location repository
    // and the event handler.
    return providesStatisticsFactory(module, locationRepositoryProvider.get(), navigationEventHandlerProvider.get(), navigationSdkProvider.get(), averageSpeedStatisticsStorageProvider.get());
  }

  public static SpeedStatisticsModule_ProvidesStatisticsFactoryFactory create(
      SpeedStatisticsModule module, Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AverageSpeedStatisticsStorage> averageSpeedStatisticsStorageProvider) {
    // Does the same as the constructor: a static entry point that takes the module and the four
    // providers in the module method's parameter order.
    return new SpeedStatisticsModule_ProvidesStatisticsFactoryFactory(module, locationRepositoryProvider, navigationEventHandlerProvider, navigationSdkProvider, averageSpeedStatisticsStorageProvider);
  }

  public static SpeedStatisticsRepository providesStatisticsFactory(SpeedStatisticsModule instance,
      LocationRepository locationRepository, NavigationEventHandler navigationEventHandler,
      NavigationSdk navigationSdk, AverageSpeedStatisticsStorage averageSpeedStatisticsStorage) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providesStatisticsFactory(locationRepository, navigationEventHandler, navigationSdk, averageSpeedStatisticsStorage));
  }
}
