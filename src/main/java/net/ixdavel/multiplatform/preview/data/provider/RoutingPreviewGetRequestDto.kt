/*
 * Describes one serializable request payload of origin and destination points, vehicle dimensions
 * and routing options, implementing NetworkRequest. kotlinx.serialization turns the constructor
 * properties into the payload. The @Transient typeInfo reflection value stays out of the encoded
 * body.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl

/**
 * Eight properties have no default, so decoding fails if any is absent: both locations,
 * locationProvider, destinationId, vehicleType and the three Boolean flags. Three properties use
 * different wire keys: originLocation is "origin", instanceId is "deviceId" and speedMs is
 * "speedMps". typeInfo is declared in the body, so equals, hashCode and copy ignore it.
 */
@Serializable
data class RoutingPreviewGetRequestDto(
    val appInfo: AppInfoDto? = null,
    val navigationSdkVersion: String? = null,
    @SerialName("origin") val originLocation: GeoLocationDto,
    val originLevel: Int? = null,
    val originAltitudeMeters: Double? = null,
    val originHeading: Double? = null,
    val locationProvider: String,
    @SerialName("destination") val destinationLocation: GeoLocationDto,
    @SerialName("deviceId") val instanceId: String? = null,
    val accuracyMeters: Double? = null,
    val destinationId: String,
    val destinationHeading: Double? = null,
    val destinationStreetName: String? = null,
    @SerialName("speedMps") val speedMs: Double? = null,
    val vehicleType: VehicleTypeDto,
    val vehicleWeightKg: Double? = null,
    val vehicleHeightMeters: Double? = null,
    val vehicleWidthMeters: Double? = null,
    val vehicleLengthMeters: Double? = null,
    val vehicleNumberOfTrailers: Int? = null,
    val comparisonRoute: Boolean,
    val avoidTolls: Boolean,
    val avoidMotorways: Boolean,
    val contextToken: String? = null,
    val additionalParams: Map<String, String>? = null
) : NetworkRequest {
    // Runtime type description of this request; not part of the serialized payload.
    @OptIn(ExperimentalStdlibApi::class)
    @Transient
    override val typeInfo: TypeInfo = typeOf<RoutingPreviewGetRequestDto>().let { type ->
        typeInfoImpl(type.javaType, RoutingPreviewGetRequestDto::class, type)
    }
}
