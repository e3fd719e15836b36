/*
 * Dagger factory for the traffic layer: get pulls an app theme provider and the app config from
 * their providers and passes them, with the module, to a static helper that calls the module's
 * provideTrafficLayer and throws if it returns null.
 */
package net.ixdavel.pellatia.feature.navigation.traffic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;

public final class TrafficModule_ProvideTrafficLayerFactory implements Factory<TrafficLayer> {
  private final TrafficModule module;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  /**
   * Only stores the module and providers; nothing is resolved until get runs.
   */
  public TrafficModule_ProvideTrafficLayerFactory(TrafficModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  /**
   * Nothing is cached here, so each call resolves both providers and asks the module for a layer
   * again.
   */
  @Override
  public TrafficLayer get() {
    return provideTrafficLayer(module, appThemeProvider.get(), pellatiaConfigProvider.get());
  }

  public static TrafficModule_ProvideTrafficLayerFactory create(TrafficModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new TrafficModule_ProvideTrafficLayerFactory(module, appThemeProvider, pellatiaConfigProvider);
  }

  public static TrafficLayer provideTrafficLayer(TrafficModule instance,
      AppThemeProvider appThemeProvider, PellatiaConfig pellatiaConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficLayer(appThemeProvider, pellatiaConfig));
  }
}
