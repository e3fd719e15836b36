package net.ixdavel.multiplatform.core.model

import kotlinx.serialization.Serializable

/**
 * A position on the earth in degrees (WGS 84): latitude north of the equator, longitude east of
 * Greenwich.
 */
@Serializable
data class LatLng(
    val latitude: Double,
    val longitude: Double
) : net.ixdavel.multiplatform.core.Serializable
