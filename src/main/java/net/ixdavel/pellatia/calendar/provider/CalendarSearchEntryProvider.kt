/*
 * Makes today's calendar events searchable and turns a chosen event into a geocoded destination. A
 * search first checks calendar access through the repository. It then matches each of today's
 * events against the filter text and wraps every hit as a search entry that carries the event.
 * Selecting such an entry geocodes the event's location and labels the result with the event
 * title.
 */
package net.ixdavel.pellatia.calendar.provider

import android.content.Context
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.calendar.CalendarEventUtils
import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder
import net.ixdavel.pellatia.core.common.infrastructure.FilterHelper
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.feature.calendar.R

class CalendarSearchEntryProvider(
    private val contextProvider: ContextProvider,
    private val calendarRepository: CalendarRepository,
    private val uiGeoCoder: UiGeoCoder,
) : SearchEntryProvider() {

    /**
     * Prefers the activity context and falls back to the application context when no activity is
     * available; it is used only for geocoding.
     */
    private val context: Context
        get() = contextProvider.activityContext ?: contextProvider.applicationContext

    /**
     * Without calendar access no events are read, so the search contributes nothing.
     */
    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> =
        if (calendarRepository.hasCalendarAccess()) collectMatchingEvents(filterQuery)
        else emptyList()

    private fun collectMatchingEvents(filterQuery: String): List<SearchEntry> =
        calendarRepository.getEventsOfToday()
            .filter { FilterHelper.filter(filterQuery, it.searchString) }
            .map { convertCalendarEventToSearchEntryWrapper(it) }

    /**
     * Returns null when the entry holds no CalendarEvent or geocoding finds nothing; otherwise the
     * geocoded result's label is replaced by the event title.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? =
        (searchEntry.entity as? CalendarEvent)?.let { calendarEvent ->
            uiGeoCoder.geocode(context, calendarEvent.eventLocation)
                ?.copy(label = calendarEvent.title)
        }

    private fun convertCalendarEventToSearchEntryWrapper(calendarEvent: CalendarEvent) =
        object : SearchEntry(this@CalendarSearchEntryProvider.name) {
            override val entity = calendarEvent
            // Null title, time or location parts are dropped before joining, so title Lunch,
            // formatted time T and no location give "Lunch, T".
            override val label =
                listOfNotNull(
                    calendarEvent.title,
                    CalendarEventUtils.formatTimestampByLocale(calendarEvent.startTime),
                    calendarEvent.eventLocation,
                ).joinToString(", ")
            override val iconResId = R.drawable.ic_calendar_search
            override val actionButtonType = ActionButtonType.NONE
        }
}
