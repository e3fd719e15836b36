package net.ixdavel.pellatia.calendar

import android.content.res.ColorStateList
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation

/**
 * Time helpers for today's calendar events, and the tint of a calendar's check box.
 */
object CalendarEventUtils {

    /**
     * The time of day of the timestamp, in the short form of the device's locale ("14:30" or
     * "2:30 PM").
     */
    @JvmStatic
    fun formatTimestampByLocale(timestamp: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(Date(timestamp))

    /**
     * Epoch milliseconds of today's midnight, the first moment of today.
     */
    @JvmStatic
    fun minEpochToday(): Long = startOfToday().timeInMillis

    /**
     * Epoch milliseconds of the last moment of today.
     */
    @JvmStatic
    fun maxEpochToday(): Long = startOfToday().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis - 1

    /**
     * The calendar's own colour, for every state of the check box.
     */
    @JvmStatic
    fun createColorStateList(calendar: CalendarRepresentation): ColorStateList =
        ColorStateList.valueOf(calendar.colorKey)

    private fun startOfToday(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
