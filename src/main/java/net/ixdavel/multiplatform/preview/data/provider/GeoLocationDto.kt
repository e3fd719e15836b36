/*
 * Serializable latitude and longitude pair; toLatLng passes both values unchanged into the core
 * LatLng type, latitude first.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.model.LatLng

@Serializable
data class GeoLocationDto(
    val latitude: Double,
    val longitude: Double
) {

    fun toLatLng() = LatLng(latitude, longitude)
}
