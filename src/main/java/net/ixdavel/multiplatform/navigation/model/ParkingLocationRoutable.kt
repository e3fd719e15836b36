package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.model.LatLng

@Deprecated(
    "Will be removed in 3.0.0. Used Destination instead",
    ReplaceWith("Destination", "net.ixdavel.multiplatform.navigation.model")
)
/**
 * A routable that can hold a parking location.
 */
interface ParkingLocationRoutable : Routable {

    /**
     * The lowercase "l" is part of the signature; renaming it breaks every implementation.
     */
    fun getParkinglocation(): LatLng
}
