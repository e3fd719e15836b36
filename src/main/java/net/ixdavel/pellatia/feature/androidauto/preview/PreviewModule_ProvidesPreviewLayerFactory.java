/*
 * Dagger factory for PreviewLayer. It keeps a PreviewModule instance and three dependency
 * providers. get pulls the current dependencies and calls the module's providesPreviewLayer
 * through the static helper, which rejects a null result. Caching for the @Singleton scope is not
 * done here; each get builds a new layer.
 */
package net.ixdavel.pellatia.feature.androidauto.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory;

public final class PreviewModule_ProvidesPreviewLayerFactory implements Factory<PreviewLayer> {
  /**
   * A module instance is kept because providesPreviewLayer is an instance method, not a static
   * one.
   */
  private final PreviewModule module;

  private final Provider<RouteFeatureFactory> routeFeatureFactoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  private PreviewModule_ProvidesPreviewLayerFactory(
      PreviewModule module,
      Provider<RouteFeatureFactory> routeFeatureFactoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.routeFeatureFactoryProvider = routeFeatureFactoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  /**
   * Each call queries all three providers and builds a fresh PreviewLayer. Any singleton reuse
   * must come from whatever wraps this factory.
   */
  @Override
  public PreviewLayer get() {
    return providesPreviewLayer(module, routeFeatureFactoryProvider.get(), layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static PreviewModule_ProvidesPreviewLayerFactory create(
      PreviewModule module,
      Provider<RouteFeatureFactory> routeFeatureFactoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new PreviewModule_ProvidesPreviewLayerFactory(module, routeFeatureFactoryProvider, layerFactoryProvider, appThemeProvider);
  }

  /**
   * The module is taken as an explicit argument so this static method can call its instance
   * method. A null result raises a NullPointerException.
   */
  public static PreviewLayer providesPreviewLayer(PreviewModule instance,
      RouteFeatureFactory routeFeatureFactory, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesPreviewLayer(routeFeatureFactory, layerFactory, appThemeProvider));
  }
}
