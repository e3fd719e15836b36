/*
 * Enumerates leg travel modes; each constant serializes to and from its lowercase @SerialName
 * string, not the constant name.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PublicTransportModeDto {
    @SerialName("unknown")
    UNKNOWN,

    @SerialName("walking")
    WALKING,

    @SerialName("bus")
    BUS,

    @SerialName("train")
    TRAIN,

    @SerialName("tram")
    TRAM,
}
