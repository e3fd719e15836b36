/*
 * Supplies a PreviewLayer from AndroidAutoMapModule.providesPreviewLayer, fed by a route feature
 * creator provider, a LayerFactory and the general AppThemeProvider. get() pulls each dependency
 * from its provider in that order and passes them to the static providesPreviewLayer, which
 * delegates and checks for null. Unlike the traffic factories here, it takes AppThemeProvider
 * rather than AndroidAutoAppThemeProvider.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;

public final class AndroidAutoMapModule_ProvidesPreviewLayerFactory implements Factory<PreviewLayer> {
  private final AndroidAutoMapModule module;

  /**
   * This is a Provider of a RouteFeatureCreatorProvider, so get() yields the creator provider
   * itself, which the module receives unchanged.
   */
  private final Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public AndroidAutoMapModule_ProvidesPreviewLayerFactory(AndroidAutoMapModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.routeFeatureCreatorProvider = routeFeatureCreatorProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public PreviewLayer get() {
    // Argument evaluation order fixes the order in which providers are queried; a failure in an
    // earlier provider skips the rest and the module call.
    return providesPreviewLayer(module, routeFeatureCreatorProvider.get(), layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static AndroidAutoMapModule_ProvidesPreviewLayerFactory create(AndroidAutoMapModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new AndroidAutoMapModule_ProvidesPreviewLayerFactory(module, routeFeatureCreatorProvider, layerFactoryProvider, appThemeProvider);
  }

  public static PreviewLayer providesPreviewLayer(AndroidAutoMapModule module,
      RouteFeatureCreatorProvider routeFeatureCreatorProvider, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesPreviewLayer(routeFeatureCreatorProvider, layerFactory, appThemeProvider));
  }
}
