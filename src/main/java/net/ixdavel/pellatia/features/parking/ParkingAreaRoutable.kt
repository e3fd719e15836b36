/*
 * Wraps a parking area as a navigation target with a display label.
 */
package net.ixdavel.pellatia.features.parking

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route.ParkingArea

data class ParkingAreaRoutable(
    val parkingArea: ParkingArea,
    override val label: String
) : Routable {

    /**
     * Copied once at construction. Data-class equality uses only parkingArea and label.
     */
    override val id: String = parkingArea.id

    override val latLng: LatLng = parkingArea.latLng

    override val destinationStreetName: String? = null
}
