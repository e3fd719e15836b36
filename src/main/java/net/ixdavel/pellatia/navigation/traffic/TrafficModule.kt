package net.ixdavel.pellatia.navigation.traffic

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.persistence.PreferenceManager

@Module
class TrafficModule {

    @Provides
    @Singleton
    fun provideTrafficLayer(pellatiaConfig: PellatiaConfig): TrafficLayer {
        // The map fills in {z}/{x}/{y} for each requested tile.
        val trafficSourceUrl =
            pellatiaConfig.serviceUrl + "/v1/tiles/traffic/{z}/{x}/{y}.mvt"
        val trafficLayer = TrafficLayer(trafficSourceUrl, "state_boundary")
        // The singleton registers once and stays registered for the component's lifetime.
        PreferenceManager.registerOnPellatiaPreferenceChangeListener(trafficLayer)
        return trafficLayer
    }
}
