/*
 * Turns calendar and event cursors into model lists by reading each column at the ordinal of its
 * projection constant, so the cursor's column order must match the enum's declaration order. Both
 * methods walk the cursor from its current position to the end and then close it, so the caller
 * cannot reuse the cursor afterwards. Calendar rows that fail to read are reported to analytics
 * and skipped. Event rows get their edit and use times from the clock at parse time.
 */
package net.ixdavel.pellatia.calendar.provider.parser

import android.database.Cursor
import java.util.Calendar
import java.util.Collections
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation
import net.ixdavel.pellatia.calendar.provider.CalendarProjection
import net.ixdavel.pellatia.calendar.provider.infrastructure.EventProjection

class SimpleCalendarEventParser : CalendarEventParser {

    override fun parseCalendarsFromCursor(cursor: Cursor): List<CalendarRepresentation> {
        val calendarEvents = ArrayList<CalendarRepresentation>()
        // moveToNext starts from the cursor's current position, so a fresh cursor positioned
        // before its first row yields every row.
        while (cursor.moveToNext()) {
            val id: String
            val accountType: String
            val accessLevel: String
            val ownerAccount: String
            val isPrimary: String
            val accountName: String
            val displayName: String
            val color: Int
            val name: String
            // A failure in one row is posted with an empty attribute map and only that row is
            // dropped; the loop goes on with the next row.
            try {
                id = cursor.getString(CalendarProjection.ID.ordinal)
                accountType = cursor.getString(CalendarProjection.ACCOUNT_TYPE.ordinal)
                accessLevel = cursor.getString(CalendarProjection.CALENDAR_ACCESS_LEVEL.ordinal)
                ownerAccount = cursor.getString(CalendarProjection.OWNER_ACCOUNT.ordinal)
                isPrimary = cursor.getString(CalendarProjection.IS_PRIMARY.ordinal)
                accountName = cursor.getString(CalendarProjection.ACCOUNT_NAME.ordinal)
                displayName = cursor.getString(CalendarProjection.CALENDAR_DISPLAY_NAME.ordinal)
                // The color is read as an int from the COLOR_KEY position, unlike the other
                // fields, which are read as strings.
                color = cursor.getInt(CalendarProjection.COLOR_KEY.ordinal)
                name = cursor.getString(CalendarProjection.NAME.ordinal)
                val calendarRepresentation = CalendarRepresentation(id, accountType, accessLevel, ownerAccount, isPrimary, accountName, displayName, color, name)
                calendarEvents.add(calendarRepresentation)
            } catch (e: Exception) {
                GMAnalytics.postError(e, Collections.emptyMap())
            }
        }
        // Closing here means this method owns the cursor once it is passed in.
        cursor.close()
        return calendarEvents
    }

    override fun parseCalendarEventsFromCursor(cursor: Cursor): List<CalendarEvent> {
        val calendarEvents = ArrayList<CalendarEvent>()
        while (cursor.moveToNext()) {
            // Indexes follow EventProjection ordinals: TITLE 2, EVENT_LOCATION 3, DTSTART 5, DTEND
            // 6.
            val title = cursor.getString(EventProjection.TITLE.ordinal)
            val dtstart = cursor.getLong(EventProjection.DTSTART.ordinal)
            val dtend = cursor.getLong(EventProjection.DTEND.ordinal)
            val eventLocation = cursor.getString(EventProjection.EVENT_LOCATION.ordinal)
            // Both timestamps come from the current time, not from the cursor: lastEdited as a
            // Date and lastUsed as epoch milliseconds.
            val lastEdited = Calendar.getInstance().time
            val lastUsed = Calendar.getInstance().time.time
            val calendarEvent = CalendarEvent(title, dtstart, dtend, eventLocation, lastEdited, lastUsed)
            calendarEvents.add(calendarEvent)
        }
        cursor.close()
        return calendarEvents
    }
}
