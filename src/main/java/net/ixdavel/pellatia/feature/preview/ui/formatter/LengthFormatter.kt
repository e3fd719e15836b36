/*
 * Formats a length as a rounded number and a unit symbol, choosing metric or imperial from the
 * stored distance-units preference. RoundedSingleLengthFormatter supplies the value as a
 * dot-decimal string and the unit. The value is then re-rendered with the locale's decimal
 * separator, and the unit is mapped to a fixed symbol.
 */
package net.ixdavel.pellatia.feature.preview.ui.formatter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.formatter.length.FormattedLength
import net.ixdavel.multiplatform.core.units.formatter.length.RoundedSingleLengthFormatter
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

object LengthFormatter {
    fun format(
        length: Length,
        locale: Locale
    ): String {
        val measurementSystem = getMeasurementSystem()
        val formattedLength = RoundedSingleLengthFormatter().formatSingle(length, measurementSystem)

        return formatDotDecimalStringLocaleAware(formattedLength.value, locale) + " " + getFormattedLengthUnit(formattedLength.unit)
    }

    private fun getMeasurementSystem(): MeasurementSystem =
        try {
            // Only the exact stored value METRIC selects metric; any other stored value selects
            // imperial.
            if (PreferenceManager.getString(R.string.settings_distance_units_key) == "METRIC") {
                MeasurementSystem.METRIC
            } else {
                MeasurementSystem.IMPERIAL
            }
        } catch (e: Exception) {
            GMLog.e { "PreferenceManager not initialized -> cannot access the current measurement system: $e" }
            MeasurementSystem.METRIC
        }

    private fun getFormattedLengthUnit(unit: FormattedLength.Unit): String {
        return when (unit) {
            FormattedLength.Unit.METERS -> "m"
            FormattedLength.Unit.KILOMETERS -> "km"
            FormattedLength.Unit.MILES -> "mi"
            else -> "ft" // FormattedLength.UNIT.FEET
        }
    }

    private fun formatDotDecimalStringLocaleAware(value: String, locale: Locale): String {
        // Counts the digits after the last dot so the output keeps the same precision: "1.50"
        // gives 2 decimals and pattern #0.00, while "12" gives #0.
        val decimals = value.lastIndexOf('.').let { idx -> if (idx >= 0) value.length - idx - 1 else 0 }
        // Text that does not parse as a number is returned unchanged.
        val bd = value.toBigDecimalOrNull() ?: return value
        val pattern = if (decimals > 0) "#0." + "0".repeat(decimals) else "#0"
        val symbols = DecimalFormatSymbols(locale)
        val fmt = DecimalFormat(pattern, symbols)
        // Grouping is off so 1234 stays 1234 rather than gaining a locale separator.
        fmt.isGroupingUsed = false
        return fmt.format(bd)
    }
}
