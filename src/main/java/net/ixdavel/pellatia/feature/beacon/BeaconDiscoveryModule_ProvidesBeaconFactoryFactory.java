/*
 * Dagger factory for the BeaconFactory binding. It delegates to the module's
 * providesBeaconFactory, which returns a PropertyAdjustingBeaconFactory.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.detection.repository.factory.BeaconFactory;

public final class BeaconDiscoveryModule_ProvidesBeaconFactoryFactory implements Factory<BeaconFactory> {
  private final BeaconDiscoveryModule module;

  public BeaconDiscoveryModule_ProvidesBeaconFactoryFactory(BeaconDiscoveryModule module) {
    this.module = module;
  }

  @Override
  public BeaconFactory get() {
    // Each call builds a new factory object, so sharing one instance depends on the component's
    // @Singleton scope.
    return providesBeaconFactory(module);
  }

  public static BeaconDiscoveryModule_ProvidesBeaconFactoryFactory create(
      BeaconDiscoveryModule module) {
    return new BeaconDiscoveryModule_ProvidesBeaconFactoryFactory(module);
  }

  public static BeaconFactory providesBeaconFactory(BeaconDiscoveryModule instance) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesBeaconFactory());
  }
}
