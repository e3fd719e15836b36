/*
 * Creates Routable values through overloads that each fill in a default and delegate to the next,
 * ending in a SimpleRoutable.
 */
package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.model.LatLng

@Deprecated(
    "Will be removed in 3.0.0. Use Destination instead.",
    ReplaceWith("Destination", "net.ixdavel.multiplatform.navigation.model")
)
object RoutableFactory {

    /**
     * The label uses plain Double text, e.g. "48.1, 11.5".
     */
    fun create(latLng: LatLng): Routable = create(latLng, "${latLng.latitude}, ${latLng.longitude}")

    /**
     * The id joins the coordinates with a semicolon, e.g. "48.1;11.5", so equal positions get the
     * same id.
     */
    fun create(
        latLng: LatLng,
        label: String
    ): Routable = create("${latLng.latitude};${latLng.longitude}", latLng, label)

    fun create(
        id: String,
        latLng: LatLng,
        label: String
    ): Routable = create(id, latLng, label, null)

    fun create(
        id: String,
        latLng: LatLng,
        label: String,
        destinationStreetName: String?
    ): Routable = SimpleRoutable(id, label, latLng, destinationStreetName)
}
