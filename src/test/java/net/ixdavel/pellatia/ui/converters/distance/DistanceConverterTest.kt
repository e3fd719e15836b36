/*
 * Checks how the metric and imperial distance converters round lengths and choose their units. It
 * also checks that MeasurementUnitDistanceProvider asks its MeasurementSystemProvider again on
 * each conversion. The default locale is set to US before each test and restored afterwards, so
 * decimals use a dot.
 */
package net.ixdavel.pellatia.ui.converters.distance

import java.util.Locale
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class DistanceConverterTest {

    private val defaultLocale = Locale.getDefault()

    @Before
    fun useDotDecimals() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun `metric distances are rounded to steps that fit their size`() {
        val converter = MetricDistanceConverter()

        // The expectations show 94 m rounded to a step of 10 (90) and 237 m to a step of 50 (250).
        assertEquals(DistanceConverter.Result("90", "m"), converter.convert(Length.fromMeters(94)))
        assertEquals(DistanceConverter.Result("250", "m"), converter.convert(Length.fromMeters(237)))
        // 960 m already appears as kilometres with one decimal: "1.0".
        assertEquals(DistanceConverter.Result("1.0", "km"), converter.convert(Length.fromMeters(960)))
        assertEquals(DistanceConverter.Result("3.3", "km"), converter.convert(Length.fromMeters(3270)))
        // 120.4 km is shown without a decimal.
        assertEquals(DistanceConverter.Result("120", "km"), converter.convert(Length.fromKilometers(120.4)))
        // The sign is dropped
        assertEquals(DistanceConverter.Result("250", "m"), converter.convert(Length.fromMeters(-237)))
    }

    @Test
    fun `imperial distances switch from feet to miles at a quarter mile`() {
        val converter = ImperialDistanceConverter()

        // Even a zero length is shown as 50 ft, not 0.
        assertEquals(DistanceConverter.Result("50", "ft"), converter.convert(Length.ZERO))
        // 0.1 mi is 528 ft, which the converter shows as 550.
        assertEquals(DistanceConverter.Result("550", "ft"), converter.convert(Length.fromMiles(0.1)))
        // From a quarter mile on, the unit is miles, with up to two decimals.
        assertEquals(DistanceConverter.Result("0.25", "mi"), converter.convert(Length.fromMiles(0.25)))
        assertEquals(DistanceConverter.Result("12.5", "mi"), converter.convert(Length.fromMiles(12.5)))
    }

    @Test
    fun `the chosen measurement system picks the converter at each conversion`() {
        // The getter below reads this var on each access, so changing it switches the converter
        // used by later calls.
        var system = MeasurementSystem.METRIC
        val converter = MeasurementUnitDistanceProvider(
            ImperialDistanceConverter(),
            MetricDistanceConverter(),
            object : MeasurementSystemProvider {
                override val measurementSystem: MeasurementSystem
                    get() = system
            },
        )

        assertEquals("km", converter.convert(Length.fromKilometers(5)).unit)
        system = MeasurementSystem.IMPERIAL
        assertEquals("mi", converter.convert(Length.fromKilometers(5)).unit)
    }
}
