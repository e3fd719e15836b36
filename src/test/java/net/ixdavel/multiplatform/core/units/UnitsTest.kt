/*
 * Checks the unit types Length, Speed, Duration and Timestamp by building values through their
 * from… factories and reading them back through in… accessors. The tests cover conversion between
 * metric and imperial units, comparison and arithmetic by value whatever unit a value was made in,
 * and truncation to whole units. They also cover the products and quotients that join distance,
 * speed and time, and how timestamps move by durations.
 */
package net.ixdavel.multiplatform.core.units

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UnitsTest {

    @Test
    fun `lengths and speeds convert between metric and imperial units`() {
        // One mile is exactly 1609.344 m; the 1e-9 tolerance leaves room only for floating-point
        // error in the factor.
        assertEquals(1609.344, Length.fromMiles(1).inMeters(), 1e-9)
        assertEquals(1.0, Length.fromFeet(5280).inMiles(), 1e-9)
        assertEquals(2.5, Length.fromMeters(2500).inKilometers(), 1e-9)
        // 10 m/s × 3.6 = 36 km/h.
        assertEquals(36.0, Speed.fromMs(10).inKmh(), 1e-9)
        assertEquals(100.0, Speed.fromMph(100).inMph(), 1e-9)
        // Two speeds made in different units must be equal when their values match, so equality
        // cannot depend on the unit used.
        assertEquals(Speed.fromKmh(36.0), Speed.fromMs(10.0))
    }

    @Test
    fun `units compare and add up by their value, not by the unit they were made in`() {
        assertTrue(Length.fromKilometers(1) > Length.fromMeters(999.9))
        // 60 mph is about 96.56 km/h, so it is just above 96 km/h.
        assertTrue(Speed.fromMph(60) > Speed.fromKmh(96))
        assertEquals(Length.fromMeters(1500), Length.fromKilometers(1) + Length.fromMeters(500))
        assertEquals(Duration.fromSeconds(90), Duration.fromMinutes(1) + Duration.fromSeconds(30))
        // 30 s × 4 = 120 s, which equals 2 minutes.
        assertEquals(Duration.fromMinutes(2), Duration.fromSeconds(30) * 4)
    }

    @Test
    fun `whole units truncate and fractions round to the millisecond`() {
        val duration = Duration.fromMinutes(90.5)
        // 90.5 min × 60 000 = 5 430 000 ms.
        assertEquals(5430000L, duration.inWholeMilliseconds())
        assertEquals(90L, duration.inWholeMinutes())
        // 90.5 min is about 1.51 h, which truncates to 1 whole hour.
        assertEquals(1L, duration.inWholeHours())
        // 1.4999 ms must come out as 1 whole millisecond.
        assertEquals(1L, Duration.fromMilliseconds(1.4999).inWholeMilliseconds())
    }

    @Test
    fun `distance over speed gives the travel time, distance over time the speed`() {
        // 1 km at 100 km/h takes 0.01 h, which is 36 s.
        assertEquals(Duration.fromSeconds(36), Length.fromKilometers(1) / Speed.fromKmh(100))
        assertEquals(50.0, (Length.fromKilometers(100) / Duration.fromHours(2)).inKmh(), 1e-9)
        // 25 m/s × 10 s = 250 m.
        assertEquals(Length.fromMeters(250), Speed.fromMs(25) * Duration.fromSeconds(10))
    }

    @Test
    fun `timestamps move by durations and their delta is the same either way`() {
        val start = Timestamp.fromSeconds(100)
        val later = start + Duration.fromSeconds(30)

        assertEquals(130000L, later.wholeMilliseconds())
        // delta gives the same positive 30 s in either order, so it does not matter which
        // timestamp comes first.
        assertEquals(Duration.fromSeconds(30), start.delta(later))
        assertEquals(Duration.fromSeconds(30), later.delta(start))
        assertEquals(start, later - Duration.fromSeconds(30))
        assertTrue(later > start)
    }
}
