/*
 * Lists the journey plan kinds that appear in serialized data.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class JourneyPlanTypeDto {
    /**
     * Encoding and decoding use this SerialName string, not the constant name.
     */
    @SerialName("pellatia_route")
    PELLATIA_ROUTE,

    @SerialName("public_transport")
    PUBLIC_TRANSPORT,

    @SerialName("park_and_ride")
    PARK_AND_RIDE
}
