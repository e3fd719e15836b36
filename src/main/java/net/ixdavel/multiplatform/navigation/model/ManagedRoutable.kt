package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.model.LatLng

@Deprecated(
    "Will be removed in 3.0.0. Used Destination instead",
    ReplaceWith("Destination", "net.ixdavel.multiplatform.navigation.model")
)
/**
 * A routable that can also hold a managed position.
 */
interface ManagedRoutable : Routable {

    val destinationId: String

    /**
     * The only mutator here; Routable's latLng stays read-only, so the two positions can diverge.
     */
    var managedPosition: LatLng
}
