/*
 * Supplies the destination map layer by pulling an Android Auto theme provider, the navigation SDK
 * and a layer factory from their providers and passing them to the module's
 * provideDestinationLayer method. get resolves the three providers on every call, and the static
 * helper rejects a null result, so each call yields a non-null layer freshly requested from the
 * module.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer;

public final class AndroidAutoMapModule_ProvideDestinationLayerFactory implements Factory<DestinationLayer> {
  private final AndroidAutoMapModule module;

  /**
   * Typed as AndroidAutoAppThemeProvider rather than the AppThemeProvider that the fuel-station
   * and layer-factory factories request, so the two types are supplied through separate providers.
   */
  private final Provider<AndroidAutoAppThemeProvider> appThemeProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  public AndroidAutoMapModule_ProvideDestinationLayerFactory(AndroidAutoMapModule module,
      Provider<AndroidAutoAppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.layerFactoryProvider = layerFactoryProvider;
  }

  @Override
  public DestinationLayer get() {
    // Providers are resolved left to right: theme, then SDK, then layer factory. An exception from
    // an earlier one skips the later ones.
    return provideDestinationLayer(module, appThemeProvider.get(), navigationSdkProvider.get(), layerFactoryProvider.get());
  }

  public static AndroidAutoMapModule_ProvideDestinationLayerFactory create(
      AndroidAutoMapModule module, Provider<AndroidAutoAppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    return new AndroidAutoMapModule_ProvideDestinationLayerFactory(module, appThemeProvider, navigationSdkProvider, layerFactoryProvider);
  }

  public static DestinationLayer provideDestinationLayer(AndroidAutoMapModule instance,
      AndroidAutoAppThemeProvider appThemeProvider, NavigationSdk navigationSdk,
      LayerFactory layerFactory) {
    // A null from the module becomes a NullPointerException here rather than a null layer handed
    // to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationLayer(appThemeProvider, navigationSdk, layerFactory));
  }
}
