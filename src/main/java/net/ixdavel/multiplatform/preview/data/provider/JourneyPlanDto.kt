/*
 * Carries one serializable journey plan: a required type and suggested flag, plus four optional
 * payloads that default to null.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable

/**
 * Decoding fails if type or isSuggested is absent, while missing payload fields simply become
 * null.
 */
@Serializable
data class JourneyPlanDto(
    val type: JourneyPlanTypeDto,
    val pellatiaRouteData: PellatiaRouteDataDto? = null,
    val publicTransportData: PublicTransportDataDto? = null,
    val parkAndRideData: ParkAndRideDataDto? = null,
    val journeyPlanInfo: JourneyPlanInfoDto? = null,
    val isSuggested: Boolean
) {

}
