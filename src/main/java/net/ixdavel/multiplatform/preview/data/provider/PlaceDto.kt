/*
 * Serializable place with an optional label and a required geo location.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceDto(
    @SerialName("label")
    val name: String? = null,
    @SerialName("geoLocation")
    val location: GeoLocationDto,
)
