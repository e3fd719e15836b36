/*
 * Turns a role and parking area choice into a point of interest whose subtitle and position
 * describe the parking area.
 */
package net.ixdavel.pellatia.events.navigation.parking

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectedPoi

class ParkingAreaSelectedPoi(
    event: Event,
    selectedRole: Event.Role,
    val parkingArea: Event.ParkingArea
) : RoleSelectedPoi(event, selectedRole) {
    /**
     * Built once at construction; for example, "Driver" and "Lot B" give "Driver • Lot B".
     */
    override val subTitle: String = selectedRole.displayName + " • " + parkingArea.displayName

    override val latLng: LatLng = parkingArea.latLng
}
