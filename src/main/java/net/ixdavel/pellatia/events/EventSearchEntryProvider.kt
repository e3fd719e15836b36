/*
 * Searches events on the IO dispatcher and wraps each match in a search entry. An entry carries
 * the straight-line distance from the current location when a location is available. When an entry
 * is selected, its entity is returned as a route target.
 */
package net.ixdavel.pellatia.events

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource

class EventSearchEntryProvider(
    private val eventDataSource: EventDataSource,
    private val navigationSdk: NavigationSdk
) : SearchEntryProvider() {

    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        return withContext(Dispatchers.IO) {
            try {
                // Every returned event becomes exactly one entry, in the order the data source
                // returns them.
                eventDataSource.searchEvents(filterQuery, 0L).map { event ->
                    val distance =
                        navigationSdk.location?.let { Geodesy.pointToPointDistance(it.latLng, event.latLng) }
                    // The distance is null when the SDK reports no location, and this provider's
                    // name is recorded as the entry's originator.
                    EventSearchEntry(event, distance, name)
                }
            } catch (e: Exception) {
                // Any exception from the search is logged and turns into an empty result list
                // instead of propagating.
                GMLog.e(e)
                emptyList()
            }
        }
    }

    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        // Returns null when the entry's entity is not Routable.
        return searchEntry.entity as? Routable
    }
}
