/*
 * Builds a DestinationLayer for the Dagger graph from three dependencies: the app theme provider,
 * the NavigationSdk and a LayerFactory. The constructor stores the providers unresolved; get()
 * resolves each one at call time and forwards the results to
 * NavigationModule.provideDestinationLayer through the static helper, which callers holding ready
 * instances can also use.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer;

public final class NavigationModule_ProvideDestinationLayerFactory implements Factory<DestinationLayer> {
  private final NavigationModule module;

  /**
   * A Provider of AppThemeProvider, not the theme provider itself; its get() yields the instance
   * passed on.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  public NavigationModule_ProvideDestinationLayerFactory(NavigationModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.layerFactoryProvider = layerFactoryProvider;
  }

  @Override
  public DestinationLayer get() {
    // Providers are resolved in theme, SDK, layer-factory order, and the module is called anew on
    // every get().
    return provideDestinationLayer(module, appThemeProvider.get(), navigationSdkProvider.get(), layerFactoryProvider.get());
  }

  public static NavigationModule_ProvideDestinationLayerFactory create(NavigationModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    return new NavigationModule_ProvideDestinationLayerFactory(module, appThemeProvider, navigationSdkProvider, layerFactoryProvider);
  }

  public static DestinationLayer provideDestinationLayer(NavigationModule instance,
      AppThemeProvider appThemeProvider, NavigationSdk navigationSdk, LayerFactory layerFactory) {
    // A null layer from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationLayer(appThemeProvider, navigationSdk, layerFactory));
  }
}
