/*
 * Describes a navigation target by id, coordinates, address and fallback label, tagged with the
 * kind of source that produced it.
 */
package net.ixdavel.multiplatform.model

import net.ixdavel.multiplatform.core.model.LatLng

data class Destination(
        val id: String,
        val source: Source,
        val latLng: LatLng,
        val address: Address,
        val fallbackLabel: String
) {

    enum class Source {
        Calendar,
        Contact,
        Courier,
        Eslot,
        FeaturedEvent,
        FuelStation,
        Geo,
        ParkingArea,
        Poi,
        Unknown
    }

}
