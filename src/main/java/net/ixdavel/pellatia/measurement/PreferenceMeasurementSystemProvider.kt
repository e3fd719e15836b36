/*
 * Derives the measurement system from the distance-unit preference. The exact value "IMPERIAL"
 * gives IMPERIAL, and anything else, including no value, gives METRIC.
 */
package net.ixdavel.pellatia.measurement

import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

class PreferenceMeasurementSystemProvider : MeasurementSystemProvider {

    /**
     * Re-evaluated on every access.
     */
    override val measurementSystem: MeasurementSystem
        get() = when (PreferenceManager.getString(R.string.settings_distance_units_key)) {
            "IMPERIAL" -> MeasurementSystem.IMPERIAL
            else -> MeasurementSystem.METRIC
        }
}
