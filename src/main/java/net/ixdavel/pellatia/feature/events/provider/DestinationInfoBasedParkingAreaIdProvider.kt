/*
 * Works out an event's parking area id from live navigation state and keeps a fallback map keyed
 * by event id. On construction it registers itself for route-update, navigation-started and
 * navigation-stopped callbacks. Route updates and ParkingAreaSelectedEvent starts fill the map,
 * and stopping navigation empties it. A lookup first tries the current route's tags, then the
 * current destination's selected area, and only then the map.
 */
package net.ixdavel.pellatia.feature.events.provider

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent

class DestinationInfoBasedParkingAreaIdProvider(
    private val navigationSdk: NavigationSdk
) : ParkingAreaIdProvider,
    NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    companion object {
        private const val PARKING_AREA_ID = "parkingAreaId"
    }

    /**
     * Maps event id to parking area id; a later value for the same event overwrites the earlier
     * one.
     */
    private val parkingAreaIds = mutableMapOf<String, String>()

    init {
        // If the handler is null, nothing is registered, the map stays empty, and lookups can only
        // use navigationState.
        navigationSdk.navigationEventHandler?.apply {
            addOnRouteUpdateListener(this@DestinationInfoBasedParkingAreaIdProvider)
            addOnNavigationStartedListener(this@DestinationInfoBasedParkingAreaIdProvider)
            addOnNavigationStoppedListener(this@DestinationInfoBasedParkingAreaIdProvider)
        }
    }

    override fun onNavigationStopped() {
        parkingAreaIds.clear()
    }

    override fun onNavigationStarted(routable: Routable) {
        when (routable) {
            is ParkingAreaSelectedEvent -> parkingAreaIds[routable.id] = routable.parkingAreaId
        }
    }

    override fun onRouteUpdated(route: Route) {
        updateParkingAreaIds(route)
    }

    private fun updateParkingAreaIds(route: Route) {
        val destinationEvent = route.destination as? Event ?: return
        // When no tag is found, any earlier entry for this event is kept rather than removed.
        extractParkingAreaId(route.destinationInfo)?.let { parkingAreaId ->
            parkingAreaIds[destinationEvent.id] = parkingAreaId
        }
    }

    /**
     * Only the first entry carrying the key counts: with tags [{parkingAreaId: 5}, {parkingAreaId:
     * "P2"}], the Int 5 fails the String cast and the result is null.
     */
    private fun extractParkingAreaId(destinationInfos: List<Route.DestinationInfo>): String? =
        destinationInfos.firstOrNull { it.tags.containsKey(PARKING_AREA_ID) }?.tags?.get(
            PARKING_AREA_ID
        ) as? String

    /**
     * The first two checks ignore eventId, so during navigation they answer for the active
     * destination whatever id is passed.
     */
    override fun getParkingAreaId(eventId: String): String? {
        navigationSdk.navigationState?.route?.let { route ->
            extractParkingAreaId(route.destinationInfo)?.let {
                return it
            }
        }
        (navigationSdk.navigationState?.destination as? ParkingAreaSelectedEvent)?.parkingAreaId?.let {
            return it
        }
        return parkingAreaIds[eventId]
    }
}
