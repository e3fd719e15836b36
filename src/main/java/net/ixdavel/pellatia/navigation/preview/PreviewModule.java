/*
 * Supplies the preview map layer and the preview handler as singletons, with the handler built on
 * top of the layer. providesPreviewLayer adds two fixed layer name strings. providePreviewHandler
 * returns a FragmentPreviewHandler behind the PreviewHandler type, so injectors see only the
 * interface.
 */
package net.ixdavel.pellatia.navigation.preview;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;

@Module
public class PreviewModule {

  @Provides
  @Singleton
  PreviewLayer providesPreviewLayer(RouteFeatureCreatorProvider routeFeatureCreatorProvider,
                                           LayerFactory layerFactory,
                                           AppThemeProvider appThemeProvider)
  {
    // The route line layer name is passed first and the route symbol layer name second. This order
    // must match PreviewLayer's constructor parameters, or each name reaches the wrong slot.
    return new PreviewLayer(
        routeFeatureCreatorProvider,
        layerFactory,
        appThemeProvider,
        "reference-route-line-layer",
        "reference-route-symbol-layer");
  }

  @Provides
  @Singleton
  PreviewHandler providePreviewHandler(ContextProvider contextProvider,
                                       PreviewLayer previewLayer,
                                       NavigationSdk navigationSdk)
  {
    // The handler receives the @Singleton PreviewLayer, so it shares one layer object with any
    // other injector of PreviewLayer.
    return new FragmentPreviewHandler(
        contextProvider,
        previewLayer,
        navigationSdk
    );
  }
}
