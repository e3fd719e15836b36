/*
 * Offers one search entry that invites the user to grant calendar access while access is missing
 * and the hint has not been dismissed. Selecting the entry saves a flag and requests access
 * through the repository. Its dismiss button marks the hint dismissed, which hides the entry on
 * later filtering.
 */
package net.ixdavel.pellatia.calendar.access

import android.content.Context
import android.view.View
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class CalendarPermissionSearchEntryProvider(private val contextProvider: ContextProvider,
                                            private val calendarRepository: CalendarRepository) : SearchEntryProvider() {

    private val context: Context
        get() {
            // Prefers the activity context and falls back to the application context when no
            // activity is current.
            return contextProvider.activityContext ?: contextProvider.applicationContext
        }

    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        // The query is ignored, so the entry is returned for any query.
        return if (shouldDisplayCalendarAccessEntry()) listOf(RequestCalendarPermissionEntry(context, name)) else emptyList()
    }

    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        if (searchEntry is RequestCalendarPermissionEntry) {
            // This is the same key that SimpleCalendarAccessHandler reads for
            // calendarSearchEnabled, so selecting the entry also enables calendar search.
            PreferenceManager.storeBoolean(SETTINGS_CALENDAR_PERMISSION, true)
            calendarRepository.requestCalendarAccess()
        }
        return null
    }

    private fun shouldDisplayCalendarAccessEntry(): Boolean {
        return !calendarRepository.hasCalendarAccess() && !calendarRepository.dismissedSearchHint
    }

    override fun onActionButtonClicked(view: View?, searchEntry: SearchEntry) {
        if (searchEntry is RequestCalendarPermissionEntry) {
            calendarRepository.dismissedSearchHint = true
        }
    }

    companion object {
        private const val SETTINGS_CALENDAR_PERMISSION = "settings_grant_calendar_permission"
    }
}
