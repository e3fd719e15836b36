/*
 * Tracks which parking area belongs to an event while navigation is running. It registers itself
 * with the navigation SDK as soon as it is built. Route updates and navigation starts store
 * event-id-to-parking-area pairs in a map, and stopping navigation empties that map. Lookups check
 * the live navigation state first and fall back to the stored pairs.
 */
package net.ixdavel.pellatia.feature.events.data.provider

import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent

class DestinationInfoBasedParkingAreaIdProvider(
    private val navigationSdk: NavigationSdk,
) : ParkingAreaIdProvider,
    NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * Maps event id to parking area id; it is filled only by route updates and navigation starts
     * and is cleared on stop.
     */
    private val parkingAreaIds: MutableMap<String, String> = HashMap()

    /**
     * Registration happens in the constructor, so the instance receives callbacks for as long as
     * the SDK holds it.
     */
    init {
        navigationSdk.addOnRouteUpdateListener(this)
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    private fun getDestinationInformationParkingAreaId(): String? =
        navigationSdk
            .navigationState
            ?.route
            ?.destinationInformation
            ?.parkingInformation
            ?.parkingAreaId

    private fun getEventDestinationParkingAreaIdSelection(): String? =
        (navigationSdk.navigationState?.destination as? ParkingAreaSelectedEvent)?.parkingAreaId

    override fun onNavigationStopped() = parkingAreaIds.clear()

    /**
     * Delegates to the listener interface's default implementation instead of handling this
     * overload here.
     */
    override fun onNavigationStarted(destination: Destination) =
        super<NavigationEventHandler.OnNavigationStartedListener>.onNavigationStarted(destination)

    /**
     * Only routables that already carry a selected parking area are remembered; any other routable
     * is ignored.
     */
    override fun onNavigationStarted(routable: Routable) {
        if (routable is ParkingAreaSelectedEvent) {
            parkingAreaIds[routable.id] = routable.parkingAreaId
        }
    }

    override fun onRouteUpdated(route: Route) = updateParkingAreaIds(route)

    /**
     * The first non-null of three sources wins: the current route's destination parking
     * information, then the current destination if it is a ParkingAreaSelectedEvent, then the
     * stored id for eventId. The first two read the live navigation state and do not depend on
     * eventId.
     */
    override fun getParkingAreaId(eventId: String): String? =
        getDestinationInformationParkingAreaId()
            ?: getEventDestinationParkingAreaIdSelection()
            ?: parkingAreaIds[eventId]

    /**
     * Caches the parking area reported in the route's destination information under the event id,
     * so the lookup can still use it once the live value is gone. Nothing is stored if the
     * destination is not an Event or no id is reported.
     */
    private fun updateParkingAreaIds(route: Route) {
        (route.destination as? Event)?.let { event ->
            getDestinationInformationParkingAreaId()
                ?.let { parkingAreaIds[event.id] = it }
        }
    }
}
