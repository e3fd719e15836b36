/*
 * Supplies telemetry tags about the current route's destination, adding its event, role and
 * parking area ids according to which destination types it matches.
 */
package net.ixdavel.pellatia.events.navigation.probes

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.telemetry.TaggingTelemetryController

class EventInfoProbeTagger(private val navigationSdk: NavigationSdk) :
    TaggingTelemetryController.TagProvider {

    override fun getTags(): MutableMap<String, Any> {
        val tags = mutableMapOf<String, Any>()

        // Any null in this chain leaves the map empty, so no tags are reported while nothing is
        // being routed.
        navigationSdk.navigationState?.routeProgress?.destination?.let { destination ->
            (destination as? Event)?.let { tags[EVENT_ID] = it.id }
            (destination as? RoleSelectedEvent)?.assignedRole?.id?.let { tags[ROLE_ID] = it }
            (destination as? ParkingAreaSelectedEvent)?.let {
                tags[PARKING_AREA_ID] = it.parkingAreaId
            }
            (destination as? RoleSelectedPoi)?.selectedRole?.id?.let { tags[ROLE_ID] = it }
            (destination as? ParkingAreaSelectedPoi)?.let {
                tags[PARKING_AREA_ID] = it.selectedParkingArea.id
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
