/*
 * Turns the destination of a route request into string routing parameters: the event id, the
 * selected parking area and the selected role, each under its own key. getRoutingParameters only
 * extracts the routable, and createParameters, which subclasses can also call, does the type
 * checks.
 */
package net.ixdavel.pellatia.events.navigation

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedPoi

open class EventRoutingParamProvider : RoutingParamProvider {
    override fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String> {
        val destination = request.destination.routable
        return createParameters(destination)
    }

    private companion object {
        const val FEATURED_EVENT_ID = "featuredEventId"
        const val PARKING_AREA_ID = "parkingAreaId"
        const val ROLE = "role"
    }

    protected fun createParameters(destination: Routable): Map<String, String> {
        val parameters = HashMap<String, String>()
        // The checks are independent ifs, so a destination matching several types collects each
        // one's keys. A destination that matches none yields an empty map.
        if (destination is Event) {
            parameters.put(FEATURED_EVENT_ID, destination.id)
        }
        if (destination is ParkingAreaSelectedEvent) {
            val parkingAreaId: String = destination.parkingAreaId
            parameters.put(PARKING_AREA_ID, parkingAreaId)
        }
        if (destination is RoleSelectedEvent) {
            val id = destination.assignedRole.id
            // A null role id throws here, so a selected role must carry an id.
            parameters.put(ROLE, id!!)
        }
        if (destination is ParkingAreaSelectedPoi) {
            // Poi wrappers take the id from the selected parking area object, while the event
            // wrapper exposes parkingAreaId directly.
            parameters.put(PARKING_AREA_ID, destination.selectedParkingArea.id)
        }
        if (destination is RoleSelectedPoi) {
            val id = destination.selectedRole.id
            parameters.put(ROLE, id!!)
        }
        return parameters
    }
}
