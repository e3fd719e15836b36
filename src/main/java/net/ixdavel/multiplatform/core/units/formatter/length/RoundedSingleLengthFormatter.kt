/*
 * Builds the same value-and-unit pair as the detailed formatter but with coarser steps: 1 to 10 km
 * and 1000 ft to 10 mi use factor 0.05, and short distances get their own meter or foot tiers with
 * factors 50.0 or 10.0 passed to FormatUtils. Each converter tests thresholds top-down, so the
 * first true condition fixes both the unit and the factor, and the order must stay descending.
 */
package net.ixdavel.multiplatform.core.units.formatter.length

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.formatter.FormatUtils

class RoundedSingleLengthFormatter : SingleLengthFormatter {

    /**
     * Exhaustive when over MeasurementSystem: a new constant needs a branch here before this
     * compiles.
     */
    override fun formatSingle(length: Length, measurementSystem: MeasurementSystem): FormattedLength {
        return when (measurementSystem) {
            MeasurementSystem.METRIC -> convertMetric(length)
            MeasurementSystem.IMPERIAL -> convertImperial(length)
        }
    }

    private fun convertImperial(length: Length): FormattedLength {
        return when {
            length.inMiles() > 100 -> { // > 100 mi
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMiles()),
                        unit = FormattedLength.Unit.MILES
                )
            }
            // Strictly above 10, so exactly 10 miles falls to the feet-based check below.
            length.inMiles() > 10 -> { // 10 - 100 mi
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMiles(), 0.1, 1),
                        unit = FormattedLength.Unit.MILES
                )
            }
            // Feet are truncated with toInt() here but not in the next test, so 999.5 ft becomes
            // 999, misses this tier and is shown by the 50.0-factor feet branch.
            length.inFeet().toInt() >= 1000 -> { // 1.000 ft - 10 mi
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMiles(), 0.05, 2),
                        unit = FormattedLength.Unit.MILES
                )
            }
            length.inFeet() >= 100 -> { // 100 - 1.000 ft
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inFeet(), 50.0),
                        unit = FormattedLength.Unit.FEET
                )
            }
            else -> { // < 100 ft
                // Under 100 ft, including any value every check above rejects, the feet value uses
                // factor 10.0.
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inFeet(), 10.0),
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
            // Same 1 to 10 km range as the detailed formatter, but factor 0.05 instead of 0.01.
            length.inKilometers() >= 1 -> { // 1 - 10 km
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inKilometers(), 0.05, 2),
                        unit = FormattedLength.Unit.KILOMETERS
                )
            }
            // Reached only below 1 km: 450 m passes and goes to factor 50.0, while 60 m falls
            // through to the factor-10.0 branch.
            length.inMeters() >= 100 -> { // 100 m - 1 km
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMeters(), 50.0),
                        unit = FormattedLength.Unit.METERS
                )
            }
            else -> { // < 100 m
                FormattedLength(
                        value = FormatUtils.formatDecimalsRoundingDownToNearestFactor(length.inMeters(), 10.0),
                        unit = FormattedLength.Unit.METERS
                )
            }
        }
    }
}
