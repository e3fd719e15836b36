package net.ixdavel.multiplatform.navigation.model

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng

/**
 * As Serializable, implementations need serializable field types for Java serialization to
 * succeed, and changing properties alters the serialized form.
 */
@Deprecated(
    "Will be removed in 3.0.0. Use Destination instead.",
    ReplaceWith("Destination", "net.ixdavel.multiplatform.navigation.model")
)
/**
 * A routable destination in the navigation SDK. It contains a position, a label and an id
 *
 */
interface Routable : Serializable {
    /**
     * The destination position
     */
    val latLng: LatLng

    /**
     * The destination id
     */
    val id: String

    /**
     * A text that describes the destination
     */
    val label: String

    /**
     * Optional, the name of the street on the destination.
     */
    val destinationStreetName: String?
}
