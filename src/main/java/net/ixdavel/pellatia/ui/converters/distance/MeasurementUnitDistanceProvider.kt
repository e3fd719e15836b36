/*
 * Sends each conversion to the imperial or the metric converter, reading the measurement system
 * anew on every call, so a change of setting applies from the next conversion.
 */
package net.ixdavel.pellatia.ui.converters.distance

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.pellatia.core.common.unit.DistanceConverter

class MeasurementUnitDistanceProvider(
        private val imperialDistanceConverter: ImperialDistanceConverter,
        private val metricDistanceConverter: MetricDistanceConverter,
        private val measurementSystemProvider: MeasurementSystemProvider) : DistanceConverter {

    override fun convert(length: Length): DistanceConverter.Result {
        // Any system other than IMPERIAL uses the metric converter.
        return if (measurementSystemProvider.measurementSystem == MeasurementSystem.IMPERIAL) imperialDistanceConverter.convert(
                length) else metricDistanceConverter.convert(
                length)
    }
}
