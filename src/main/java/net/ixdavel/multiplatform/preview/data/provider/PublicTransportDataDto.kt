/*
 * Decoded public transport result holding one itinerary plus a third-party button's URI and label.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized keys itineraries and thirdPartyUri map onto differently named properties.
 */
@Serializable
data class PublicTransportDataDto(
    @SerialName("itineraries")
    val itinerary: PublicTransportItineraryDto,
    @SerialName("thirdPartyUri")
    val thirdPartyButtonUri: String,
    val thirdPartyButtonLabel: String,
)
