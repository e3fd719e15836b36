/*
 * Contract for showing and hiding the calendar-selection growl.
 */
package net.ixdavel.pellatia.calendar.growl

interface CalendarGrowlProvider {

    fun displayCalendarSelectionGrowl()

    fun removeCalendarSelectionGrowl()
}
