/*
 * Serializable pair of a Pellatia route part and a public transport part.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The public transport part uses the serialized key ridePart, not its property name.
 */
@Serializable
data class ParkAndRideDataDto(
    val pellatiaPart: PellatiaRouteDataDto,
    @SerialName("ridePart")
    val publicTransportPart: PublicTransportDataDto
)
