/*
 * Dagger factory for PreviewLayer. It resolves the route feature creator provider, the layer
 * factory and the theme provider, then calls PreviewModule.providesPreviewLayer, which adds the
 * two fixed layer names. Creating the factory resolves nothing. The static providesPreviewLayer
 * performs the call and null check for callers that already hold the values.
 */
package net.ixdavel.pellatia.navigation.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;

public final class PreviewModule_ProvidesPreviewLayerFactory implements Factory<PreviewLayer> {
  /**
   * The module instance that receives every providesPreviewLayer call made through this factory.
   */
  private final PreviewModule module;

  /**
   * Despite its name, this is a Provider of RouteFeatureCreatorProvider, so get() yields the
   * creator provider object passed to the module.
   */
  private final Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  /**
   * A Provider whose get() yields the AppThemeProvider that is handed to PreviewLayer.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  public PreviewModule_ProvidesPreviewLayerFactory(PreviewModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.routeFeatureCreatorProvider = routeFeatureCreatorProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public PreviewLayer get() {
    // Each call resolves the three providers and builds a new PreviewLayer. This class keeps no
    // instance between calls.
    return providesPreviewLayer(module, routeFeatureCreatorProvider.get(), layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static PreviewModule_ProvidesPreviewLayerFactory create(PreviewModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    return new PreviewModule_ProvidesPreviewLayerFactory(module, routeFeatureCreatorProvider, layerFactoryProvider, appThemeProvider);
  }

  public static PreviewLayer providesPreviewLayer(PreviewModule instance,
      RouteFeatureCreatorProvider routeFeatureCreatorProvider, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider) {
    // Throws NullPointerException instead of letting a null PreviewLayer reach the handler that
    // depends on it.
    return Preconditions.checkNotNullFromProvides(instance.providesPreviewLayer(routeFeatureCreatorProvider, layerFactory, appThemeProvider));
  }
}
