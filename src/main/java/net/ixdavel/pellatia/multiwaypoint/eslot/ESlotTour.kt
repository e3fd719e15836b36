/*
 * A routable tour stop with an id, label and position, which navigation can use as a destination
 * without a street name.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.ManagedRoutable

data class ESlotTour(
    override var id: String,
    override val label: String,
    override var latLng: LatLng
) : ManagedRoutable {
    /**
     * Starts as the constructor's latLng but is a separate var, so reassigning latLng later does
     * not move managedPosition, and the reverse.
     */
    override var managedPosition: LatLng = latLng

    override fun getDestinationId(): String {
        return id
    }

    override fun getDestinationStreetName(): String? {
        return null
    }
}
