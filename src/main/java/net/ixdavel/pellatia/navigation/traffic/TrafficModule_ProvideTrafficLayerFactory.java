/*
 * Builds the traffic layer by passing the configuration to the module's provider method and
 * rejecting a null result.
 */
package net.ixdavel.pellatia.navigation.traffic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;

/**
 * Supplies TrafficLayer from TrafficModule and reads PellatiaConfig from its provider on every get().
 */
public final class TrafficModule_ProvideTrafficLayerFactory implements Factory<TrafficLayer> {
  private final TrafficModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public TrafficModule_ProvideTrafficLayerFactory(TrafficModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public TrafficLayer get() {
    // No result is cached here. Every call reruns the module method with the configuration fetched
    // at that moment.
    return provideTrafficLayer(module, pellatiaConfigProvider.get());
  }

  public static TrafficModule_ProvideTrafficLayerFactory create(TrafficModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    // create() only wraps the constructor.
    return new TrafficModule_ProvideTrafficLayerFactory(module, pellatiaConfigProvider);
  }

  public static TrafficLayer provideTrafficLayer(TrafficModule instance, PellatiaConfig pellatiaConfig) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficLayer(pellatiaConfig));
  }
}
