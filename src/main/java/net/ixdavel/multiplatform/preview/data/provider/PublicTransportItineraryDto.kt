/*
 * Decoded itinerary with its duration in minutes, its transfer count and its list of legs.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable

@Serializable
data class PublicTransportItineraryDto(
    val durationMinutes: Int,
    val transferCount: Int,
    val legs: List<PublicTransportLegDto>,
)
