/*
 * Supplies the map PreviewLayer for Dagger by passing a route feature factory, a map layer factory
 * and the app theme provider to PreviewModule INSTANCE. The three providers are stored on
 * construction and resolved in that order on each get(). The module's result must not be null.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory;
import net.ixdavel.pellatia.feature.preview.ui.map.PreviewLayer;

public final class PreviewModule_ProvidePreviewLayerFactory implements Factory<PreviewLayer> {
  private final Provider<RouteFeatureFactory> routeFeatureFactoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  /**
   * Named without the Provider suffix, but it is a Dagger provider whose get() yields the
   * AppThemeProvider instance.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  public PreviewModule_ProvidePreviewLayerFactory(
      Provider<RouteFeatureFactory> routeFeatureFactoryProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    this.routeFeatureFactoryProvider = routeFeatureFactoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  /**
   * Makes three provider lookups per call; the static method then forwards the values and
   * null-checks the returned layer.
   */
  @Override
  public PreviewLayer get() {
    return providePreviewLayer(routeFeatureFactoryProvider.get(), layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static PreviewModule_ProvidePreviewLayerFactory create(
      Provider<RouteFeatureFactory> routeFeatureFactoryProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    return new PreviewModule_ProvidePreviewLayerFactory(routeFeatureFactoryProvider, layerFactoryProvider, appThemeProvider);
  }

  /**
   * Can be called directly with already resolved values, bypassing the stored providers; the null
   * check still applies.
   */
  public static PreviewLayer providePreviewLayer(RouteFeatureFactory routeFeatureFactory,
      LayerFactory layerFactory, AppThemeProvider appThemeProvider) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.providePreviewLayer(routeFeatureFactory, layerFactory, appThemeProvider));
  }
}
