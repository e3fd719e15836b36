/*
 * Checks duration breakdowns, the styling of every match of a word, and round trips between epoch
 * milliseconds and text in a pattern.
 */
package net.ixdavel.pellatia.core.utils

import android.app.Application
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import java.util.TimeZone
import net.ixdavel.multiplatform.core.units.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatUtilsTest {

    @Test
    fun `durations break down into days, hours, minutes and seconds`() {
        // 90,061,000 ms is 90,061 s: 86,400 s make one day, 3,600 s one hour and 60 s one minute,
        // with 1 s left over.
        assertArrayEquals(longArrayOf(1, 1, 1, 1), FormatUtils.getDurationBreakdown(90_061_000L))
        // 779 s shows as 12 min: leftover seconds are dropped, not rounded.
        assertEquals("12 min", FormatUtils.getShortDurationBreakdownString(Duration.fromSeconds(12 * 60 + 59)))
        assertEquals("1 h 15 min", FormatUtils.getShortDurationBreakdownString(Duration.fromMinutes(75)))
    }

    @Test
    fun `a style is applied to every occurrence`() {
        val text = FormatUtils.style("2 km Stau, then 3 km Stau", "Stau", ForegroundColorSpan(0)) as Spanned

        val spans = text.getSpans(0, text.length, CharacterStyle::class.java)

        // Stau starts at index 5 and again at 21, with one span for each.
        assertEquals(listOf(5, 21), spans.map { text.getSpanStart(it) }.sorted())
    }

    @Test
    fun `times are written and read back in the given pattern`() {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss"
        val utc = TimeZone.getTimeZone("UTC")

        // With a zone given, the text does not depend on the machine's zone.
        assertEquals("2024-03-01T12:30:00", LegacyFormatUtils.convertTo(1_709_296_200_000L, pattern, utc))
        // Without a zone, both directions use the same default, so the milliseconds come back
        // unchanged.
        val text = LegacyFormatUtils.convertTo(1_709_296_200_000L, pattern)
        assertEquals(1_709_296_200_000L, LegacyFormatUtils.convertTo(text, pattern))
    }

    @Test(expected = IllegalArgumentException::class)
    fun `text that does not fit the pattern is refused`() {
        // A date that lacks the time part of the pattern.
        LegacyFormatUtils.convertTo("2024-03-01", "yyyy-MM-dd'T'HH:mm:ss")
    }
}
