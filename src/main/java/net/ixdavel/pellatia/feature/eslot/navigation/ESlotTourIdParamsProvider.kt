/*
 * Turns a route request's destination into routing parameters that carry a tour id under the key
 * held in ID. An ESlotTour supplies its own id and a CustomESlotDestination its eSlotId. Any other
 * destination yields an empty map, which is returned without logging.
 */
package net.ixdavel.pellatia.feature.eslot.navigation

import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.eslot.ESlotTour
import net.ixdavel.pellatia.feature.eslot.destination.custom.CustomESlotDestination

class ESlotTourIdParamsProvider : RoutingParamProvider {

    override fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String> {
        val params =
            when (val routable = request.destination.routable) {
                is ESlotTour ->
                    mapOf(ID to request.destination.routable.id)

                is CustomESlotDestination ->
                    mapOf(ID to (request.destination.routable as CustomESlotDestination).eSlotId)

                else ->
                    emptyMap()
            }
        if (params.isNotEmpty()) {
            gmLogDebug { "Applied ESlot parameters: $params" }
        }
        return params
    }

    companion object {
        /**
         * Both destination kinds put their id under this one key, so whatever reads the parameters
         * looks up a single name.
         */
        private const val ID = "tourId"
    }
}
