/*
 * Supplies one shared TrafficLayer for the dependency graph, anchored above the state_boundary
 * layer. Its tile URL template has {z}/{x}/{y} placeholders that the map fills in for each tile.
 * The layer is registered for preference changes so its visibility follows the settings.
 */
package net.ixdavel.pellatia.feature.navigation.traffic

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager

@Module
class TrafficModule {

    @Provides
    @Singleton
    fun provideTrafficLayer(appThemeProvider: AppThemeProvider, pellatiaConfig: PellatiaConfig): TrafficLayer {
        val trafficSourceUrl =
            pellatiaConfig.serviceUrl + "/v1/tiles/traffic/{z}/{x}/{y}.mvt"
        val trafficLayer = TrafficLayer(appThemeProvider, trafficSourceUrl, "state_boundary")
        PreferenceManager.registerOnPellatiaPreferenceChangeListener(trafficLayer)
        return trafficLayer
    }
}
