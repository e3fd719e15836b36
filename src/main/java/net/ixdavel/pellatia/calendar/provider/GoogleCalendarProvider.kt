/*
 * Reads calendars, and today's events that have a location, from the Android calendar content
 * provider. Every public read first requires both the OS permission and the calendar-search
 * setting from the access handler, and otherwise returns an empty list. Allowed reads query the
 * provider and pass the cursor to the parser; a null cursor becomes an empty list.
 */
package net.ixdavel.pellatia.calendar.provider

import android.content.ContentResolver
import android.database.Cursor
import android.provider.CalendarContract
import net.ixdavel.pellatia.calendar.CalendarEventUtils
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler
import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation
import net.ixdavel.pellatia.calendar.provider.infrastructure.EventProjection
import net.ixdavel.pellatia.calendar.provider.parser.CalendarEventParser
import kotlin.math.max
import kotlin.math.min

class GoogleCalendarProvider(
    private val contentResolver: ContentResolver,
    private val calendarEventParser: CalendarEventParser,
    private val calendarAccessHandler: CalendarAccessHandler,
) : CalendarProvider {
    /**
     * Selects only visible calendars; it has no placeholders, so queryCalendars passes no
     * selection arguments.
     */
    private val calendarQuery = "(visible = 1)"

    // events of today in the given calendar which have an event location
    private val eventQuery
        get() = ("(calendar_id = ?) AND (dtstart > ${CalendarEventUtils.minEpochToday()}) AND " +
                "(dtstart < ${CalendarEventUtils.maxEpochToday()}) " +
                "AND (eventLocation IS NOT '') AND (eventLocation IS NOT NULL)")

    /**
     * Each calendar is fetched with its own cap of CALENDAR_EVENT_FETCH_LIMIT rather than limit;
     * the merged list is sorted by start time and only then cut to limit.
     */
    override fun getCalendarEvents(selectedCalendarIds: List<String>, limit: Int): List<CalendarEvent> =
            selectedCalendarIds
                .flatMap { getCalendarEvents(it, CALENDAR_EVENT_FETCH_LIMIT) }
                .sortedBy { it.startTime }.let { calendarEvents ->
                    val clampedLimit = max(min(calendarEvents.size, limit), 0)
                    // clampedLimit keeps the sublist end within 0..size: with 7 events, a limit of
                    // 5 gives 5, a limit of 20 gives 7, and a limit of -3 gives 0, an empty list.
                    calendarEvents.subList(0, clampedLimit)
        }

    /**
     * A blank id or denied access returns an empty list before any query runs.
     */
    override fun getCalendarEvents(calendarId: String, limit: Int): List<CalendarEvent> =
        if (calendarId.isBlank() || !hasCalendarPermission()) {
            emptyList()
        } else {
            fetchEventsFromCalendar(calendarId, limit)
        }

    /**
     * Both must be true, so turning calendar search off makes every read here return empty even
     * when the OS permission is granted.
     */
    override fun hasCalendarPermission(): Boolean =
        calendarAccessHandler.hasCalendarPermission &&
                calendarAccessHandler.calendarSearchEnabled

    override fun getCalendars(): List<CalendarRepresentation> =
        if (hasCalendarPermission()) {
            fetchCalendars()
        } else {
            emptyList()
        }

    private fun fetchCalendars(): List<CalendarRepresentation> =
        queryCalendars()?.let { calendarEventParser.parseCalendarsFromCursor(it) } ?: emptyList()

    private fun fetchEventsFromCalendar(
        calendarId: String,
        limit: Int,
    ): List<CalendarEvent> =
        queryEventsFromCalendar(
            calendarId = calendarId,
            limit = limit,
        )?.let { calendarEventParser.parseCalendarEventsFromCursor(it) } ?: emptyList()

    private fun queryCalendars(selectionArgs: Array<String> = emptyArray()): Cursor? =
        contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            CalendarProjection.asStringArray(),
            calendarQuery,
            selectionArgs,
            null,
        )

    /**
     * eventQuery is a getter, so its day bounds are recomputed on each call. Its single ? binds
     * calendarId, and the sort argument both orders rows by start time and caps them at limit.
     */
    private fun queryEventsFromCalendar(
        calendarId: String,
        limit: Int,
    ): Cursor? =
        contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            EventProjection.asStringArray(),
            eventQuery,
            arrayOf(calendarId),
            "dtstart ASC LIMIT $limit",
        )

    companion object {
        private const val CALENDAR_EVENT_FETCH_LIMIT = 100
    }
}
