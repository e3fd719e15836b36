/*
 * Defines the calendar operations: fetching events from one or several calendars with a count cap,
 * checking calendar permission, and listing calendars.
 */
package net.ixdavel.pellatia.calendar.provider

import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation

interface CalendarProvider {
    fun getCalendarEvents(selectedCalendarIds: List<String>, limit: Int): List<CalendarEvent>
    fun getCalendarEvents(calendarId: String, limit: Int): List<CalendarEvent>
    fun hasCalendarPermission(): Boolean
    fun getCalendars(): List<CalendarRepresentation>
}
