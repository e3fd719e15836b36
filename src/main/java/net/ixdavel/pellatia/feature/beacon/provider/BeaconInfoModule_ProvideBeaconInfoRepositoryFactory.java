/*
 * Adapts BeaconInfoModule.provideBeaconInfoRepository to Dagger's Factory contract: get() resolves
 * the BeaconInfoProvider through its Provider and delegates to the module, rejecting a null
 * result.
 */
package net.ixdavel.pellatia.feature.beacon.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;

public final class BeaconInfoModule_ProvideBeaconInfoRepositoryFactory implements Factory<BeaconInfoRepository> {
  private final BeaconInfoModule module;

  private final Provider<BeaconInfoProvider> beaconInfoProvider;

  public BeaconInfoModule_ProvideBeaconInfoRepositoryFactory(BeaconInfoModule module,
      Provider<BeaconInfoProvider> beaconInfoProvider) {
    this.module = module;
    this.beaconInfoProvider = beaconInfoProvider;
  }

  @Override
  public BeaconInfoRepository get() {
    // No caching happens here: each call resolves the provider again and builds a new repository
    // with its own toast listener.
    return provideBeaconInfoRepository(module, beaconInfoProvider.get());
  }

  public static BeaconInfoModule_ProvideBeaconInfoRepositoryFactory create(BeaconInfoModule module,
      Provider<BeaconInfoProvider> beaconInfoProvider) {
    return new BeaconInfoModule_ProvideBeaconInfoRepositoryFactory(module, beaconInfoProvider);
  }

  public static BeaconInfoRepository provideBeaconInfoRepository(BeaconInfoModule instance,
      BeaconInfoProvider beaconInfoProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconInfoRepository(beaconInfoProvider));
  }
}
