/*
 * Supplies event results to a search by querying the event data source off the main thread. Each
 * event becomes an EventSearchEntry tagged with this provider's name, and its distance is set when
 * the device location is known. Picking an entry hands its entity back as a routable target.
 */
package net.ixdavel.pellatia.feature.events.data.provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.feature.events.data.model.EventSearchEntry
import net.ixdavel.pellatia.feature.events.data.provider.infrastructure.EventDataSource

class EventSearchEntryProvider(
    private val eventDataSource: EventDataSource,
    private val navigationSdk: NavigationSdk,
) : SearchEntryProvider() {

    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // Passes 0 as lastModified to the data source.
                eventDataSource
                    .searchEvents(filterQuery, 0)
                    .map {
                        EventSearchEntry(
                            event = it,
                            distance = navigationSdk.location?.let { location ->
                                Geodesy.pointToPointDistance(location.latLng, it.latLng)
                            },
                            originator = name
                        )
                    }
            } catch (e: Exception) {
                GMLog.e(e)
                emptyList()
            }
        }


    /**
     * Returns null when the selected entry's entity is not Routable.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? =
        searchEntry.entity as? Routable
}
