/*
 * Turns a Length into a display value and unit for the metric or imperial system, picking the unit
 * and the arguments handed to FormatUtils.formatDecimalsRoundingDownToNearestFactor from the size
 * of the length. formatSingle only dispatches; each private converter tests its thresholds from
 * largest to smallest, so the first true condition wins and the tiers must stay in descending
 * order.
 */
package net.ixdavel.multiplatform.core.units.formatter.length

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.formatter.FormatUtils

class DetailedSingleLengthFormatter : SingleLengthFormatter {

    /**
     * The when is exhaustive over MeasurementSystem, so adding a system constant fails to compile
     * until it gets a branch here.
     */
    override fun formatSingle(length: Length, measurementSystem: MeasurementSystem): FormattedLength {
        return when (measurementSystem) {
            MeasurementSystem.METRIC -> convertMetric(length)
            MeasurementSystem.IMPERIAL -> convertImperial(length)
        }
    }

    private fun convertImperial(length: Length): FormattedLength {
        return when {
            length.inMiles() > 100 -> { // > 100 mile
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMiles()),
                        unit = FormattedLength.Unit.MILES
                )
            }
            // Strictly above 10: a length whose inMiles() is exactly 10 fails here and drops to
            // the feet check, while metric keeps exactly 10 km in its 10 to 100 tier.
            length.inMiles() > 10 -> { // 10 - 100 mile
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMiles(), 0.1, 1),
                        unit = FormattedLength.Unit.MILES
                )
            }
            // toInt() truncates first, so 999.9 ft becomes 999 and is shown in feet; from 1000 ft
            // the value is still given in miles, with factor 0.001 and 2 decimals.
            length.inFeet().toInt() >= 1000 -> { // 1000 feet - 10 mile
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMiles(), 0.001, 2),
                        unit = FormattedLength.Unit.MILES
                )
            }
            else -> { // < 1000 feet
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inFeet()),
                        unit = FormattedLength.Unit.FEET
                )
            }
        }
    }

    private fun convertMetric(length: Length): FormattedLength {
        return when {
            length.inKilometers() > 100 -> { // > 100 km
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inKilometers()),
                        unit = FormattedLength.Unit.KILOMETERS
                )
            }
            length.inKilometers() >= 10 -> { // 10 - 100 km
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inKilometers(), 0.1, 1),
                        unit = FormattedLength.Unit.KILOMETERS
                )
            }
            length.inKilometers() >= 1 -> { // 1 - 10 km
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inKilometers(), 0.01, 2),
                        unit = FormattedLength.Unit.KILOMETERS
                )
            }
            else -> { // < 1.000 m
                // Everything under 1 km lands here and is given in meters with factor 1.0 and no
                // decimal count.
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMeters(), 1.0),
                        unit = FormattedLength.Unit.METERS
                )
            }
        }
    }
}
