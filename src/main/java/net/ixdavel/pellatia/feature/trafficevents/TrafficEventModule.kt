/*
 * Supplies the app's single TrafficEventLayer, an IncidentLayer that reads incident vector tiles
 * from the configured service URL.
 */
package net.ixdavel.pellatia.feature.trafficevents

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.feature.trafficevents.layer.IncidentLayer
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer

/**
 * As a singleton, every injection point shares one layer and its listener list; Mapbox fills the
 * {z}/{x}/{y} placeholders per tile, and the line id names the layer the incident outlines sit
 * beneath.
 */
@Module
class TrafficEventModule {

    /**
     * The phone map's traffic events, from the same incident tiles as the car's map.
     */
    @Provides
    @Singleton
    fun providesRemoteTrafficEventLayer(
        appThemeProvider: AppThemeProvider,
        layerFactory: LayerFactory,
        gson: Gson,
        pellatiaConfig: PellatiaConfig
    ): TrafficEventLayer = IncidentLayer(
        "${pellatiaConfig.serviceUrl}/v1/tiles/incidents/{z}/{x}/{y}.mvt",
        appThemeProvider,
        layerFactory,
        gson,
        "reference-line-layer",
        "reference-symbol-layer"
    )
}
