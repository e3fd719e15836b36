/*
 * Dagger module that supplies one debug map layer as a singleton named DebugLocationLayer. It
 * builds that layer from the location repository, three named location providers, the on-route
 * projector and the layer factory.
 */
package net.ixdavel.pellatia.core.map.debug

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.pellatia.core.map.layer.MapLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory

@Module
object MapDebugModule {

    @Provides
    @Singleton
    @Named("DebugLocationLayer")
    fun providerDebugLocationLayer(
        locationRepository: LocationRepository,
        @Named("MapLocationProvider") mapLocationProvider: LocationProvider,
        @Named("AndroidAutoLocationProvider") androidAutoLocationProvider: LocationProvider,
        @Named("CarHardwareLocationProvider") carHardwareLocationProvider: LocationProvider,
        onRouteProjector: OnRouteProjector,
        layerFactory: LayerFactory,
    ): MapLayer =
        DebugLocationLayer(
            referenceId = "reference-symbol-layer",
            locationRepository = locationRepository,
            onRouteProjector = onRouteProjector,
            mapLocationProvider = mapLocationProvider,
            androidAutoLocationProvider = androidAutoLocationProvider,
            carHardwareLocationProvider = carHardwareLocationProvider,
            layerFactory = layerFactory,
        )
}
