/*
 * Declares the contract that turns a cursor of calendars or of events into model lists.
 */
package net.ixdavel.pellatia.calendar.provider.parser

import android.database.Cursor
import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation

interface CalendarEventParser {

    fun parseCalendarsFromCursor(cursor: Cursor) : List<CalendarRepresentation>

    fun parseCalendarEventsFromCursor(cursor: Cursor): List<CalendarEvent>
}
