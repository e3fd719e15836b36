/*
 * Serves event search results. Matching events are fetched on the IO dispatcher, and each is
 * wrapped in an EventSearchEntry tagged with this provider's name and, when a current location is
 * known, its distance from there. Any exception is logged and yields an empty list. On selection,
 * only an entity that is Routable is returned for routing.
 */
package net.ixdavel.pellatia.feature.events

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource

class EventSearchEntryProvider(
    private val eventDataSource: EventDataSource,
    private val navigationSdk: NavigationSdk,
) : SearchEntryProvider() {

    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> =
        withContext(Dispatchers.IO) {
            try {
                eventDataSource
                    .searchEvents(filterQuery, 0L)
                    .map {
                        // The distance stays null when the SDK reports no location, so entries
                        // still appear, just without a distance.
                        val distance = navigationSdk.location?.let { currentLocation ->
                            Geodesy.pointToPointDistance(currentLocation.latLng, it.latLng)
                        }
                        EventSearchEntry(it, distance, name)
                    }
            } catch (e: Exception) {
                GMLog.e(e)
                listOf()
            }
        }

    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        val entity = searchEntry.entity
        return if (entity is Routable) entity else null
    }
}
