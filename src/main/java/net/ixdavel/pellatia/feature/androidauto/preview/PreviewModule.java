/*
 * Dagger module that provides one PreviewLayer per component, built from the route feature
 * factory, the layer factory, the theme provider and two fixed layer id strings.
 */
package net.ixdavel.pellatia.feature.androidauto.preview;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory;

@dagger.Module
public class PreviewModule {

    @Provides
    @Singleton
    PreviewLayer providesPreviewLayer(RouteFeatureFactory routeFeatureFactory, LayerFactory layerFactory, AppThemeProvider appThemeProvider) {
        // The two string literals are passed by position after the dependencies, so their order
        // must match the PreviewLayer constructor.
        return new PreviewLayer(routeFeatureFactory,
                layerFactory,
                appThemeProvider,
                "reference-route-line-layer",
                "reference-route-symbol-layer");
    }
}
