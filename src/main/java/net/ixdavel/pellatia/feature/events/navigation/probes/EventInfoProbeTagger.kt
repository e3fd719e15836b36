/*
 * Builds telemetry tags from the destination of the current navigation route, so that probes can
 * be tied to the event, role or parking area being driven to. The destination is tested against
 * each type in turn with separate checks, not an else chain, so a destination matching several
 * types contributes several tags. When there is no navigation state, route progress or
 * destination, the returned map is empty.
 */
package net.ixdavel.pellatia.feature.events.navigation.probes

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.telemetry.TaggingTelemetryController

class EventInfoProbeTagger(private val navigationSdk: NavigationSdk) :
    TaggingTelemetryController.TagProvider {
    override fun getTags(): Map<String, Any> {
        val tags: MutableMap<String, Any> = LinkedHashMap()
        // A null anywhere in this chain skips every check below and leaves the map empty.
        navigationSdk.navigationState?.routeProgress?.destination?.let { destination ->
            if (destination is Event) {
                tags[EVENT_ID] = destination.id
            }
            if (destination is RoleSelectedEvent) {
                destination.role.id?.let { roleId ->
                    tags[ROLE_ID] = roleId
                }
            }
            if (destination is ParkingAreaSelectedEvent) {
                tags[PARKING_AREA_ID] = destination.parkingAreaId
            }
            // This writes the same key as the RoleSelectedEvent check. A destination matching both
            // types ends up with this role id, because it is written last.
            if (destination is RoleSelectedPoi) {
                destination.selectedRole.id?.let { roleId ->
                    tags[ROLE_ID] = roleId
                }
            }
            if (destination is ParkingAreaSelectedPoi) {
                tags[PARKING_AREA_ID] = destination.parkingArea.id
            }
        }
        return tags
    }

    companion object {
        const val EVENT_ID = "eventId"
        const val ROLE_ID = "roleId"
        const val PARKING_AREA_ID = "parkingAreaId"
    }
}
