/*
 * The POI counterpart, which routes to the chosen parking area and names it in the subtitle.
 */
package net.ixdavel.pellatia.feature.events.navigation.parking

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi

class ParkingAreaSelectedPoi(
    event: Event,
    selectedRole: Event.Role,
    val parkingArea: Event.ParkingArea
) : RoleSelectedPoi(event, selectedRole) {

    /**
     * Built once at construction, so role Staff with area North gives Staff • North.
     */
    override val subTitle = this.selectedRole.displayName.plus(" \u2022 ")
        .plus(parkingArea.displayName)

    override val latLng: LatLng = parkingArea.latLng
}
