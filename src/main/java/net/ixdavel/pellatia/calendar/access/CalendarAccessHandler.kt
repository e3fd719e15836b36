/*
 * Abstracts asking for calendar read permission and reading the permission and calendar-search
 * state.
 */
package net.ixdavel.pellatia.calendar.access

interface CalendarAccessHandler {
    fun requestCalendarPermission()
    val hasCalendarPermission: Boolean
    val calendarSearchEnabled: Boolean
}
