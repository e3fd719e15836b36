/*
 * A routable role event with a chosen parking area. It keeps the role-event behaviour but sends
 * the route to the area's coordinates.
 */
package net.ixdavel.pellatia.feature.events.navigation.parking

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import java.io.Serializable

class ParkingAreaSelectedEvent(
    event: Event,
    assignedRole: Event.Role,
    val parkingArea: Event.ParkingArea
) : RoleSelectedEvent(event, assignedRole), Serializable {

    val parkingAreaId
        get() = parkingArea.id

    override val latLng: LatLng
        get() = parkingArea.latLng
}
