/*
 * Defines vehicle kinds for kotlinx.serialization, each encoded and decoded as a lowercase string.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VehicleTypeDto {

    /**
     * SerialName fixes the wire string, so renaming a constant leaves the serialized form
     * unchanged.
     */
    @SerialName("car")
    CAR,

    @SerialName("truck")
    TRUCK,

    @SerialName("bicycle")
    BICYCLE,

    @SerialName("pedestrian")
    PEDESTRIAN,

    @SerialName("bus")
    BUS,

    @SerialName("motorbike")
    MOTORBIKE,
    @SerialName("van")
    VAN
}
