/*
 * Adapts the module's GrowlBeaconInfoHandler binding to Dagger's Factory interface. The
 * constructor, or create, stores the module and one Provider per dependency. get() resolves all
 * four Providers and passes the results to the static method, which calls the module and rejects a
 * null result. No instance is kept, so every get() builds a new handler and registers it on the
 * LocationRepository again.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;

public final class BeaconLocationModule_ProvideBeaconHybridSignalGrowlProviderFactory implements Factory<GrowlBeaconInfoHandler> {
  private final BeaconLocationModule module;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public BeaconLocationModule_ProvideBeaconHybridSignalGrowlProviderFactory(
      BeaconLocationModule module, Provider<GrowlRepository> growlRepositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<ContextProvider> contextProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.growlRepositoryProvider = growlRepositoryProvider;
    this.timeProvider = timeProvider;
    this.contextProvider = contextProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  /**
   * Resolves the Providers in the module method's parameter order (growl repository, time,
   * context, location repository), not in the handler constructor's order. Each Provider is asked
   * once per call.
   */
  @Override
  public GrowlBeaconInfoHandler get() {
    return provideBeaconHybridSignalGrowlProvider(module, growlRepositoryProvider.get(), timeProvider.get(), contextProvider.get(), locationRepositoryProvider.get());
  }

  public static BeaconLocationModule_ProvideBeaconHybridSignalGrowlProviderFactory create(
      BeaconLocationModule module, Provider<GrowlRepository> growlRepositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<ContextProvider> contextProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new BeaconLocationModule_ProvideBeaconHybridSignalGrowlProviderFactory(module, growlRepositoryProvider, timeProvider, contextProvider, locationRepositoryProvider);
  }

  /**
   * Callable without a Factory instance. checkNotNullFromProvides throws NullPointerException if
   * the module returns null, so a null handler never reaches an injection site.
   */
  public static GrowlBeaconInfoHandler provideBeaconHybridSignalGrowlProvider(
      BeaconLocationModule module, GrowlRepository growlRepository, TimeProvider timeProvider,
      ContextProvider contextProvider, LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideBeaconHybridSignalGrowlProvider(growlRepository, timeProvider, contextProvider, locationRepository));
  }
}
