/*
 * A routable tour destination with an id, a label and a position, where the id also serves as the
 * destination id.
 */
package net.ixdavel.pellatia.feature.eslot

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.ManagedRoutable

data class ESlotTour(
    override var id: String,
    override val label: String,
    override var latLng: LatLng
) : ManagedRoutable {

    /**
     * Copied from latLng once at construction, so later reassignments of latLng do not move
     * managedPosition.
     */
    override var managedPosition: LatLng = latLng

    /**
     * A getter, so it follows any later change to id.
     */
    override val destinationId: String
        get() = id

    override val destinationStreetName: String? = null
}
