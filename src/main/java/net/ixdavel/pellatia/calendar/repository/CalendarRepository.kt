/*
 * Defines the calendar data API: today's events, geocoded events saved for the current day, the
 * list of calendars, permission checks and requests, a dismissed-hint flag, and the stored
 * calendar selection. It also lets callers register listeners for selection changes. It extends
 * FavorableRepository, so implementations also provide favorables.
 */
package net.ixdavel.pellatia.calendar.repository

import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation
import net.ixdavel.pellatia.calendar.model.CalendarSelection
import net.ixdavel.pellatia.calendar.model.GeoCodedCalendarEvent
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository

interface CalendarRepository : FavorableRepository {

    /**
     * Callers that omit limit get at most five events.
     */
    fun getEventsOfToday(limit: Int = 5): List<CalendarEvent>

    fun getGeoCodedEvents(): List<GeoCodedCalendarEvent>

    fun persistCalendarEvent(calendarEvent: GeoCodedCalendarEvent)

    fun findGeoCodedEvent(id: String): GeoCodedCalendarEvent?

    fun getCalendars(): List<CalendarRepresentation>

    fun hasCalendarAccess(): Boolean

    fun requestCalendarAccess()

    /**
     * Whether the calendar search hint was dismissed.
     */
    var dismissedSearchHint: Boolean

    /**
     * Null when no selection has been stored.
     */
    var calendarSelection: CalendarSelection?

    interface CalendarSelectionChangedListener{

        fun onCalendarSelectionChanged(calendarSelection: CalendarSelection)
    }

    /**
     * Registered listeners receive each new selection through onCalendarSelectionChanged.
     */
    fun addCalendarSelectionChangedListener(calendarSelectionChangedListener: CalendarSelectionChangedListener)

    fun removeCalendarSelectionChangedListener(calendarSelectionChangedListener: CalendarSelectionChangedListener)
}
