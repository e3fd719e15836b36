/*
 * Collects navigation details for a support ticket as a map from numeric field ids to text values,
 * reading the navigation SDK's current state once per call. Destination coordinates, destination
 * label and a route-viewer link are added only while a route exists. The session id is added only
 * when it is present. With no navigation state the map is empty. DefaultCustomFieldFactory
 * consumes the map through the CustomFieldsProvider interface and appends its entries to the other
 * ticket fields.
 */
package net.ixdavel.pellatia.feedback.zendesk.customfields

import java.util.Locale

import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.CustomFieldsProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk

class NavigationCustomFieldsProvider(
        private val navigationSdk: NavigationSdk
) : CustomFieldsProvider {

    companion object {
        /**
         * Format template with four %f slots for the origin and destination coordinates and one %s
         * slot for the vehicle type; %% produces a literal percent sign in the output.
         */
        private const val NUGRAPH_LINK = "https://route-viewer.example/route?origin=%f,%f&destination=%f,%f&routingProvider=Europe%%20router&vehicleType=%s&useHeuristic&timeout=30s"

        // Zendesk custom field ids
        private const val CUSTOM_FIELD_ID_SESSION_ID: Long = 360015910479
        private const val CUSTOM_FIELD_ID_DESTINATION_LOCATION: Long = 1900000446114
        private const val CUSTOM_FIELD_ID_DESTINATION_NAME: Long = 360020234019
        private const val CUSTOM_FIELD_ID_LINK_NUGRAPH: Long = 360019770620
    }

    /**
     * Builds a new map on each call, so repeated calls reflect the latest navigation state; a
     * field that cannot be filled is left out of the map instead of being set to an empty string.
     */
    override fun getCustomFields(): Map<Long, String> {
        val thingsToUpdate = mutableMapOf<Long, String>()

        val navigationState = navigationSdk.navigationState
        if (navigationState != null) {
            // The following things need an active route
            val route = navigationState.route
            if (route != null) {
                // Destination details
                val destination = route.destination
                if (destination != null) {

                    // Uses plain Double.toString, so 52.52 and 13.405 give "52.52,13.405" with no
                    // padding, unlike the six-decimal %f values in the link below.
                    thingsToUpdate[CUSTOM_FIELD_ID_DESTINATION_LOCATION] = destination.latLng.latitude.toString() +
                            "," +
                            destination.latLng.longitude

                    thingsToUpdate[CUSTOM_FIELD_ID_DESTINATION_NAME] = destination.label
                }

                // Link to nugraph
                val routeDestination = route.destination
                // Locale.US keeps a dot as the decimal separator whatever the device locale is,
                // and %f prints six decimals, so a latitude of 52.52 becomes 52.520000; the
                // vehicle config name is lowercased before it is inserted.
                val nugraphLink = String.format(
                        Locale.US,
                        NUGRAPH_LINK,
                        route.origin.latitude,
                        route.origin.longitude,
                        routeDestination.latLng.latitude,
                        routeDestination.latLng.longitude,
                        navigationState.vehicleConfig.name.lowercase()
                )
                thingsToUpdate[CUSTOM_FIELD_ID_LINK_NUGRAPH] = nugraphLink
            }

            // Session id
            val sessionId = navigationState.sessionId
            // Checked separately from the route, so the session id is still sent when no route is
            // active.
            if (sessionId != null) {
                thingsToUpdate[CUSTOM_FIELD_ID_SESSION_ID] = sessionId
            }
        }

        return thingsToUpdate
    }
}
