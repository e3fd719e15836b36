/*
 * Supplies a TrafficLayer built by AndroidAutoMapModule.provideTrafficLayer from the Android Auto
 * theme provider and the app configuration. get() fetches both from their providers, theme first
 * and then config. The static provideTrafficLayer then delegates to the module and rejects a null
 * result.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider;
import net.ixdavel.pellatia.feature.navigation.traffic.TrafficLayer;

public final class AndroidAutoMapModule_ProvideTrafficLayerFactory implements Factory<TrafficLayer> {
  private final AndroidAutoMapModule module;

  /**
   * This is typed to AndroidAutoAppThemeProvider, not the general AppThemeProvider that the
   * preview layer factory takes, so the traffic layer is given that specific theme provider.
   */
  private final Provider<AndroidAutoAppThemeProvider> appThemeProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public AndroidAutoMapModule_ProvideTrafficLayerFactory(AndroidAutoMapModule module,
      Provider<AndroidAutoAppThemeProvider> appThemeProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public TrafficLayer get() {
    return provideTrafficLayer(module, appThemeProvider.get(), pellatiaConfigProvider.get());
  }

  public static AndroidAutoMapModule_ProvideTrafficLayerFactory create(AndroidAutoMapModule module,
      Provider<AndroidAutoAppThemeProvider> appThemeProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new AndroidAutoMapModule_ProvideTrafficLayerFactory(module, appThemeProvider, pellatiaConfigProvider);
  }

  public static TrafficLayer provideTrafficLayer(AndroidAutoMapModule module,
      AndroidAutoAppThemeProvider appThemeProvider, PellatiaConfig pellatiaConfig) {
    // Throws NullPointerException if the module returns null; otherwise it returns the module's
    // layer unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideTrafficLayer(appThemeProvider, pellatiaConfig));
  }
}
