/*
 * Turns a Length into a DistanceConverter.Result. RoundedSingleLengthFormatter picks the rounded
 * value and its unit, and that unit is then mapped to a short symbol.
 */
package net.ixdavel.multiplatform.navigation.ui.formatter

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.formatter.length.FormattedLength
import net.ixdavel.multiplatform.core.units.formatter.length.RoundedSingleLengthFormatter

/**
 * Distances rounded as for announcements and cards (see [RoundedSingleLengthFormatter]), in
 * [measurementSystem] unless a call names another.
 */
class RoundedDistanceConverter(
    private val measurementSystem: MeasurementSystem = MeasurementSystem.METRIC,
) : DistanceConverter {

    private val formatter = RoundedSingleLengthFormatter()

    /**
     * Overrides the interface default, which always uses metric, so the one-argument form uses the
     * system given at construction.
     */
    override fun convert(length: Length): DistanceConverter.Result = convert(length, measurementSystem)

    /**
     * The when expression must cover every FormattedLength.Unit. Adding a unit to that enum stops
     * this from compiling until a symbol is added here.
     */
    override fun convert(length: Length, measurementSystem: MeasurementSystem): DistanceConverter.Result =
        formatter.formatSingle(length, measurementSystem).let { formatted ->
            DistanceConverter.Result(
                formatted.value,
                when (formatted.unit) {
                    FormattedLength.Unit.METERS -> "m"
                    FormattedLength.Unit.KILOMETERS -> "km"
                    FormattedLength.Unit.FEET -> "ft"
                    FormattedLength.Unit.MILES -> "mi"
                }
            )
        }
}
