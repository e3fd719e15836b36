/*
 * Contract for showing the calendar selection dialog to the user.
 */
package net.ixdavel.pellatia.calendar.view.handler

interface CalendarSelectionDialogHandler {
    fun display()
}
