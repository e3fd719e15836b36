/*
 * Implements the repository by delegating event and calendar queries to the provider and
 * permission requests to the access handler. The hint flag goes through PreferenceManager, and the
 * selection and geocoded events go through PersistenceManager. Writing a non-null selection
 * notifies every registered listener. Geocoded events are read and written under a key built from
 * CalendarEventUtils.minEpochToday(), so reads see only items stored under the same key.
 */
package net.ixdavel.pellatia.calendar.repository

import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.calendar.CalendarEventUtils
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler
import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.CalendarRepresentation
import net.ixdavel.pellatia.calendar.model.CalendarSelection
import net.ixdavel.pellatia.calendar.model.GeoCodedCalendarEvent
import net.ixdavel.pellatia.calendar.provider.CalendarProvider
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class SimpleCalendarRepository(private val calendarEventProvider: CalendarProvider,
                               private val calendarAccessHandler: CalendarAccessHandler) : CalendarRepository {

    private val calendarSelectionChangedListeners: MutableList<CalendarRepository.CalendarSelectionChangedListener> = mutableListOf()

    /**
     * Recomputed on every read, so it follows permission or setting changes at once. Both
     * permission and the search setting are needed.
     */
    private val shouldFetchEvents: Boolean
        get() = calendarAccessHandler.hasCalendarPermission && calendarAccessHandler.calendarSearchEnabled

    override var dismissedSearchHint: Boolean
        get() = PreferenceManager.getBoolean(CALENDAR_SEARCH_HINT_DISMISSED, false)
        set(value) = PreferenceManager.storeBoolean(CALENDAR_SEARCH_HINT_DISMISSED, value)

    override var calendarSelection: CalendarSelection?
        get() = if(PersistenceManager.hasItem(CALENDAR_SELECTION_KEY)) (PersistenceManager.loadItem(CALENDAR_SELECTION_KEY) as CalendarSelection) else null
        set(value) {
            // The value is stored even when null, but listeners hear only non-null selections, in
            // the order they were added.
            PersistenceManager.storeItem(value, CALENDAR_SELECTION_KEY)
            value?.let {
                calendarSelectionChangedListeners.forEach { calendarSelectionChangedListener ->
                    calendarSelectionChangedListener.onCalendarSelectionChanged(it)
                }
            }
        }

    override fun getGeoCodedEvents(): List<GeoCodedCalendarEvent> {
        // This uses the same key as persistCalendarEvent, so the two match only while
        // minEpochToday() returns the same value.
        return PersistenceManager.loadItems(CalendarEventUtils.minEpochToday().toString())
    }

    override fun findGeoCodedEvent(id: String): GeoCodedCalendarEvent? {
        // This is a linear scan: the first event with a matching id wins, and null is returned if
        // none matches.
        return getGeoCodedEvents().firstOrNull { it.calendarEvent.id == id }
    }

    override fun getFavorables(): Collection<Favorable> {
        // Only one event of today is offered as a favorable. The result is empty unless both
        // permission and the search setting are on.
        return if (shouldFetchEvents) getEventsOfToday(1) else emptyList()
    }

    override fun getEventsOfToday(limit: Int): List<CalendarEvent> {
        // This does not check shouldFetchEvents. With no stored selection, it passes an empty id
        // list to the provider.
        return calendarEventProvider.getCalendarEvents(getSelectedCalendarIds(), limit)
    }

    private fun getSelectedCalendarIds(): List<String> {
        return calendarSelection?.getIds() ?: emptyList()
    }

    override fun persistCalendarEvent(calendarEvent: GeoCodedCalendarEvent) {
        PersistenceManager.storeItem(calendarEvent, CalendarEventUtils.minEpochToday().toString())
    }

    override fun getCalendars(): List<CalendarRepresentation> {
        return calendarEventProvider.getCalendars()
    }

    override fun hasCalendarAccess(): Boolean {
        // Permission alone does not count as access; calendar search must also be enabled.
        return shouldFetchEvents
    }

    override fun requestCalendarAccess() {
        calendarAccessHandler.requestCalendarPermission()
    }

    companion object {
        private const val CALENDAR_SEARCH_HINT_DISMISSED = "calendar-search-hint-dismissed"
        private const val CALENDAR_SELECTION_KEY = "calendar-selection-key"
    }

    override fun addCalendarSelectionChangedListener(calendarSelectionChangedListener: CalendarRepository.CalendarSelectionChangedListener) {
        // Duplicates are allowed, so a listener added twice is notified twice per change.
        calendarSelectionChangedListeners.add(calendarSelectionChangedListener)
    }

    override fun removeCalendarSelectionChangedListener(calendarSelectionChangedListener: CalendarRepository.CalendarSelectionChangedListener) {
        // MutableList.remove drops only the first matching entry, so a listener added twice needs
        // two removals.
        calendarSelectionChangedListeners.remove(calendarSelectionChangedListener)
    }
}
