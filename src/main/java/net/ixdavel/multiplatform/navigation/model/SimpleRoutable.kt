/*
 * Holds the four Routable values as a data class, so equality and hashing compare id, label,
 * position and street name.
 */
package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.model.LatLng

@Deprecated(
    "Will be removed in 3.0.0. Use Destination instead.",
    ReplaceWith("Destination", "net.ixdavel.multiplatform.navigation.model")
)
internal data class SimpleRoutable(
    override val id: String,
    override val label: String,
    override val latLng: LatLng,
    override val destinationStreetName: String?
) : Routable
