package net.ixdavel.pellatia.multiwaypoint.eslot.navigation

import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotTour
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom.CustomESlotDestination

/**
 * A [RoutingParamProvider] that extracts the tour id from an [ESlotTour] or a
 * [CustomESlotDestination] and adds it to the routing request.
 */
class ESlotTourIdParamsProvider : RoutingParamProvider {

    companion object {
        private const val ID = "tourId"
    }

    override fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String> {
        // Only tour-related destinations add a parameter. Every other destination yields an empty
        // map, so its request carries no tourId.
        return if (request.destination.routable is ESlotTour) {
            mapOf(ID to request.destination.routable.id)
        } else if (request.destination.routable is CustomESlotDestination) {
            // A custom destination sends its eSlotId under the same tourId key as a full tour.
            mapOf(ID to (request.destination.routable as CustomESlotDestination).eSlotId)
        } else {
            emptyMap()
        }
    }
}
