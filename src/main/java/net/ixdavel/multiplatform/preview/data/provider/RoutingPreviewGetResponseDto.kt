/*
 * Holds a decoded routing preview response, mapping the JSON "transportPlans" array onto
 * journeyPlans.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.network.ResponseData

@Serializable
internal data class RoutingPreviewGetResponseDto(
    @SerialName("transportPlans")
    val journeyPlans: List<JourneyPlanDto>
): ResponseData
