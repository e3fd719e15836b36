/*
 * Dagger subcomponent that uses the MapboxMapModule bindings to inject fields into a MapView.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.Subcomponent;

import net.ixdavel.pellatia.core.map.infrastructure.MapView;

@Subcomponent(modules = {MapboxMapModule.class})
public interface MapboxMapComponent {
    void inject(MapView mapView);
}
