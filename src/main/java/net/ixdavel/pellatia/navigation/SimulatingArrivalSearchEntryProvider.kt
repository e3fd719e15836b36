/*
 * Acts as a search provider that never returns entries; when the query is exactly "#arrive" it
 * fakes arrival at the current destination. The fake arrival calls every destination-reached
 * listener of the SDK's event handler with a zero-length, zero-duration result, as if the route
 * had just finished. Selecting an entry yields nothing routable.
 */
package net.ixdavel.pellatia.navigation

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.events.SimpleNavigationEventHandler
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider

class SimulatingArrivalSearchEntryProvider(
    private val navigationSdk: NavigationSdk
) : SearchEntryProvider() {
    /**
     * The result is always an empty list; apply only adds the arrival side effect.
     */
    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> = emptyList<SearchEntry>().apply {
                if (filterQuery == ARRIVE_KEYWORD) {
                    triggerDestinationReached()
                }
            }


    /**
     * Does nothing unless a navigation state with a destination exists and the event handler is a
     * SimpleNavigationEventHandler. The result pairs the routing target's destination with the
     * state's destination.
     */
    private fun triggerDestinationReached() {
        val navigationState = navigationSdk.navigationState ?: return
        val destination = navigationState.destination ?: return
        val eventHandler =
            navigationSdk.navigationEventHandler as? SimpleNavigationEventHandler ?: return
        eventHandler.onDestinationReachedListeners.forEach {
            it.onDestinationReached(
                NavigationResult(
                    Length.ZERO,
                    Duration.ZERO,
                    navigationState.routingTarget.destination,
                    destination,
                )
            )
        }
    }

    /**
     * No entries are produced, so there is never anything to route to.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        return null
    }

    private companion object{
        /**
         * The match is exact and case-sensitive, so "#Arrive" or " #arrive" does nothing.
         */
        @Deprecated("")
        const val ARRIVE_KEYWORD = "#arrive"
    }
}
