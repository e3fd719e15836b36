/*
 * Wraps a Routable together with an eSlotId and delegates every Routable property to it. As a data
 * class, its equality compares both eSlotId and routable.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable

data class CustomESlotDestination(
    val eSlotId: String,
    val routable: Routable
) : Routable {
    override val destinationStreetName: String
        get() = routable.destinationStreetName

    override val id: String
        get() = routable.id

    override val latLng: LatLng
        get() = routable.latLng

    override val label: String
        get() = routable.label
}
