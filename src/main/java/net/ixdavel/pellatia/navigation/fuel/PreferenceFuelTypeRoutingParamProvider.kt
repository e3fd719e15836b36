/*
 * Builds the "fuelType" routing parameter from two navigation settings. Each setting that is on
 * adds one propellant name, and the names are joined with commas, always with fuel before
 * electric.
 */
package net.ixdavel.pellatia.navigation.fuel

import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.fuelstation.R

class PreferenceFuelTypeRoutingParamProvider : RoutingParamProvider {
    override fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String> {
        // With default settings (fuel on, electric off) the value is "fuel", and with both on it
        // is "fuel,electric". With both off the key is still present but lists no types.
        val fuelTypes = getEnabledFuelTypes().joinToString(separator = ",")
        return mapOf("fuelType" to fuelTypes)
    }

    private fun getEnabledFuelTypes(): List<String> {
        val fuelTypes = mutableListOf<String>()

        // The fuel setting counts as on when it was never stored, while the electric setting
        // counts as off.
        val shouldFuelBeAdded = PreferenceManager.getBoolean(
            R.string.key_settings_navigation_propellant_type_fuel,
            true
        )
        if (shouldFuelBeAdded) {
            fuelTypes.add(PROPELLANT_TYPE_FUEL)
        }

        val shouldElectricBeAdded = PreferenceManager.getBoolean(
            R.string.key_settings_navigation_propellant_type_electric,
            false
        )
        if (shouldElectricBeAdded) {
            fuelTypes.add(PROPELLANT_TYPE_ELECTRIC)
        }

        return fuelTypes
    }

    companion object {
        private const val PROPELLANT_TYPE_FUEL = "fuel"
        private const val PROPELLANT_TYPE_ELECTRIC = "electric"
    }
}
