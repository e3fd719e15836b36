/*
 * Turns a length into a car-library Distance: it rounds the length in the user's chosen unit
 * system, then maps the rounded result's unit text onto Distance unit constants.
 */
package net.ixdavel.pellatia.feature.androidauto.utils

import androidx.car.app.model.Distance
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

object DistanceConverter {

    private fun getMeasurementSystem(): MeasurementSystem {
        // Only the exact stored value IMPERIAL selects imperial; any other value gives metric.
        return if (PreferenceManager.getString(R.string.settings_distance_units_key) == "IMPERIAL") {
            MeasurementSystem.IMPERIAL
        } else {
            MeasurementSystem.METRIC
        }
    }

    /**
     * Reads the preference and builds a new rounding converter on each call, so a unit change
     * applies from the next call.
     */
    fun convertToRoundedDistance(distance: Length) = convertDistance(
        RoundedDistanceConverter().convert(distance, getMeasurementSystem())
    )

    /**
     * Unit strings other than m, km, mi and ft fall back to meters, with the numeric value left
     * unchanged.
     */
    fun convertDistance(
        result: net.ixdavel.multiplatform.navigation.ui.formatter.DistanceConverter.Result
    ): Distance = Distance.create(
        result.value.toDouble(),
        when (result.unit) {
            "m" -> Distance.UNIT_METERS
            "km" -> Distance.UNIT_KILOMETERS
            "mi" -> Distance.UNIT_MILES
            "ft" -> Distance.UNIT_FEET
            else -> Distance.UNIT_METERS
        }
    )

}
