package net.ixdavel.pellatia.feature.eslot.destination.custom

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable

/**
 * Routable that delegates to [routable] and carries the id of the eSlot it belongs to.
 */
data class CustomESlotDestination(val eSlotId: String, val routable: Routable) : Routable {
    override val destinationStreetName: String?
        get() = this.routable.destinationStreetName

    /**
     * The id comes from the wrapped routable, not eSlotId. Data-class equality still compares both
     * eSlotId and routable.
     */
    override val id: String
        get() = this.routable.id

    override val latLng: LatLng
        get() = this.routable.latLng

    override val label: String
        get() = this.routable.label
}
