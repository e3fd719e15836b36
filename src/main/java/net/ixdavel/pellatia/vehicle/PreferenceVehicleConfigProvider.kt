/*
 * Picks the vehicle configuration for navigation from a stored preference, falling back to the
 * app-wide default vehicle type when nothing is stored.
 */
package net.ixdavel.pellatia.vehicle

import net.ixdavel.multiplatform.navigation.vehicle.GenericVehicleConfig
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.preferences.VehicleTypeSelection

class PreferenceVehicleConfigProvider : VehicleConfigProvider {

    override fun getVehicleConfig(): VehicleConfig {
        return getStoredVehicleName() ?: run {
            GenericVehicleConfig(PellatiaConfiguration.getInstance().defaultVehicleType)
        }
    }

    /**
     * The stored value is an index into VehicleTypeSelection.entries, and the default -1 means
     * nothing is stored, so this returns null. Any other value is used directly as an ordinal, so
     * saved choices depend on the enum keeping its order; index 1 always maps to whichever entry
     * is second.
     */
    private fun getStoredVehicleName(): VehicleConfig? {
        val index = PreferenceManager.getInt(R.string.key_settings_vehicle_type_selection, -1)
        if (index == -1) {
            return null
        }
        // The when is exhaustive over the enum, so a new selection entry needs its own template
        // branch here.
        return when (VehicleTypeSelection.entries[index]) {
            VehicleTypeSelection.BUS -> {
                VehicleConfig.Templates.BUS
            }
            VehicleTypeSelection.TRUCK -> {
                VehicleConfig.Templates.TRUCK
            }
            VehicleTypeSelection.BICYCLE -> {
                VehicleConfig.Templates.BICYCLE
            }
            VehicleTypeSelection.PEDESTRIAN -> {
                VehicleConfig.Templates.PEDESTRIAN
            }
            VehicleTypeSelection.CAR -> {
                VehicleConfig.Templates.CAR
            }
        }
    }

}
