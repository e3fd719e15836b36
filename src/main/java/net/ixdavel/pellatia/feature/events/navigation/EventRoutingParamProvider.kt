/*
 * Builds the routing parameters for an Event destination: always the event id, plus a role id or
 * parking-area id depending on which selection wrapper the destination is. The type checks are
 * independent rather than exclusive, so a destination matching several wrappers gets each matching
 * key. Being open with a protected createParameters lets subclasses reuse the same mapping.
 */
package net.ixdavel.pellatia.feature.events.navigation

import java.util.HashMap

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent

open class EventRoutingParamProvider : RoutingParamProvider {
    
    override fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String> {
        return createParameters(request.destination.routable)
    }
    
    protected fun createParameters(destination: Routable): Map<String, String> {
        val parameters = HashMap<String, String>()
        
        if (destination is Event) {
            parameters[FEATURED_EVENT_ID] = destination.id
        }
        
        // ParkingAreaSelectedEvent exposes the id directly, while ParkingAreaSelectedPoi reads it
        // from its parkingArea; both fill the same key.
        if (destination is ParkingAreaSelectedEvent) {
            parameters[PARKING_AREA_ID] = destination.parkingAreaId
        }
        
        // The role id must be non-null here, because !! throws otherwise. RoleSelectedPoi reads
        // selectedRole rather than role but writes the same key.
        if (destination is RoleSelectedEvent) {
            parameters[ROLE] = destination.role.id!!
        }
        
        if (destination is ParkingAreaSelectedPoi) {
            parameters[PARKING_AREA_ID] = destination.parkingArea.id
        }
        
        if (destination is RoleSelectedPoi) {
            parameters[ROLE] = destination.selectedRole.id!!
        }
        
        return parameters
    }
    
    private companion object {
        
        const val ROLE = "role"
        const val FEATURED_EVENT_ID = "featuredEventId"
        const val PARKING_AREA_ID = "parkingAreaId"
    }
}
