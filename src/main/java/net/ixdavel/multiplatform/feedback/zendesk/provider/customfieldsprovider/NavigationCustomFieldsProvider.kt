/*
 * Turns the navigation SDK's current state into Zendesk custom fields, collected in one mutable
 * map. With no state the result is empty. Otherwise the session id is added. When a route exists,
 * a route-tool link is added, together with the destination's coordinates and label if the route
 * has a destination.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds
import net.ixdavel.multiplatform.navigation.NavigationSdk

class NavigationCustomFieldsProvider(private val navigationSdk: NavigationSdk) :
    CustomFieldsProvider {

    override fun getCustomFields(): Map<Long, String> {
        val map = mutableMapOf<Long, String>()
        // Read once into a local so that every field below comes from the same state object.
        val state = navigationSdk.navigationState
        state?.let {
            val route = state.route
            if (route != null) {
                val destination = route.destination
                if (destination != null) {
                    map[ZendeskCustomFieldIds.DESTINATION_LOCATION] =
                        "${destination.latLng.latitude},${destination.latLng.longitude}"
                    map[ZendeskCustomFieldIds.DESTINATION_NAME] = destination.label
                }
            }

            // Link that regenerates the current route in the routing tool
            val link = state.route?.let { route ->
                val key = ZendeskCustomFieldIds.LINK_NUGRAPH

                val originLat = route.origin.latitude
                val originLon = route.origin.longitude

                val destinationLat = route.destination.latLng.latitude
                val destinationLon = route.destination.latLng.longitude

                // The name is lowercased for the query, so a name CAR becomes car.
                val vehicleType = route.vehicleConfig.name.lowercase()

                // Already URL-encoded (%20 for the space), because it is spliced into the query
                // string without escaping.
                val routingProvider = "Europe%20router"
                val timeout = "30s"
                // Sent as a bare flag parameter with no value.
                val useHeuristic = "useHeuristic"

                // For example, origin 1.0,2.0, destination 3.0,4.0 and vehicle car give
                // ?origin=1.0,2.0&destination=3.0,4.0&routingProvider=Europe%20router&vehicleType=car&useHeuristic&timeout=30s.
                val value =
                    "https://route-tool.example/route?origin=$originLat,$originLon&destination=" +
                        "$destinationLat,$destinationLon&routingProvider=$routingProvider&vehicleType=" +
                        "$vehicleType&$useHeuristic&timeout=$timeout"

                // Returned as a pair so that the null check below adds the link only when a route
                // exists.
                key to value
            }

            if (link != null) {
                map[link.first] = link.second
            }

            // Added whenever state exists, even when there is no route.
            map[ZendeskCustomFieldIds.SESSION_ID] = state.sessionId
        }

        return map
    }
}
