/*
 * Dagger factory for the BeaconRepository binding. It resolves a BeaconFactory and a
 * BeaconInfoRepository from their providers and passes them to
 * BeaconDiscoveryModule.provideBeaconRepository. The create method only stores the module and
 * providers, so no dependency is resolved until get is called.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository;
import net.ixdavel.multiplatform.beacon.detection.repository.factory.BeaconFactory;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;

public final class BeaconDiscoveryModule_ProvideBeaconRepositoryFactory implements Factory<BeaconRepository> {
  private final BeaconDiscoveryModule module;

  /**
   * Resolved lazily on each get. With the module shown, it yields a
   * PropertyAdjustingBeaconFactory.
   */
  private final Provider<BeaconFactory> beaconFactoryProvider;

  /**
   * The same BeaconInfoRepository that the module registers the new repository with as a listener.
   */
  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  public BeaconDiscoveryModule_ProvideBeaconRepositoryFactory(BeaconDiscoveryModule module,
      Provider<BeaconFactory> beaconFactoryProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider) {
    this.module = module;
    this.beaconFactoryProvider = beaconFactoryProvider;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
  }

  @Override
  public BeaconRepository get() {
    // Both providers are resolved on every call, and the module builds a new repository each time
    // and registers it as a listener again. Keeping one shared instance relies on the component's
    // @Singleton scoping.
    return provideBeaconRepository(module, beaconFactoryProvider.get(), beaconInfoRepositoryProvider.get());
  }

  public static BeaconDiscoveryModule_ProvideBeaconRepositoryFactory create(
      BeaconDiscoveryModule module, Provider<BeaconFactory> beaconFactoryProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider) {
    return new BeaconDiscoveryModule_ProvideBeaconRepositoryFactory(module, beaconFactoryProvider, beaconInfoRepositoryProvider);
  }

  public static BeaconRepository provideBeaconRepository(BeaconDiscoveryModule instance,
      BeaconFactory beaconFactory, BeaconInfoRepository beaconInfoRepository) {
    // A null result from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconRepository(beaconFactory, beaconInfoRepository));
  }
}
