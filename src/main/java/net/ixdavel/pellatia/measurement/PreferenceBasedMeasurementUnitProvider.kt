/*
 * Maps the stored distance-unit preference to a unit. Only the exact string "IMPERIAL" gives
 * IMPERIAL, and any other or missing value gives METRIC.
 */
package net.ixdavel.pellatia.measurement

import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

class PreferenceBasedMeasurementUnitProvider : MeasurementUnitProvider {

    override fun getMeasurementUnit(): MeasurementUnitProvider.MeasurementUnit {
        // The preference is read on each call, so a change applies at once.
        return when (PreferenceManager.getString(R.string.settings_distance_units_key)) {
            "IMPERIAL" -> MeasurementUnitProvider.MeasurementUnit.IMPERIAL
            else -> MeasurementUnitProvider.MeasurementUnit.METRIC
        }
    }
}
