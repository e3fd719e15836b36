/*
 * Bundles an event, its assigned role and a chosen parking area into a serializable selection
 * whose id and map position come from the parking area, not the event.
 */
package net.ixdavel.pellatia.events.navigation.parking

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent

class ParkingAreaSelectedEvent(
    event: Event,
    assignedRole: Event.Role,
    val parkingArea: Event.ParkingArea
) : RoleSelectedEvent(event, assignedRole), Serializable {
    val parkingAreaId: String
        get() = parkingArea.id

    override val latLng: LatLng
        get() = parkingArea.latLng
}
