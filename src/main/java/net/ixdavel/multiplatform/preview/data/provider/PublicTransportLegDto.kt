/*
 * Serializable record of one public-transport leg with times, distance, mode, endpoints and
 * geometry; the file-wide opt-in permits the experimental kotlin.time Instant.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class PublicTransportLegDto(
    @SerialName("start") val startTime: Instant,
    @SerialName("end") val endTime: Instant,
    val distanceMeters: Int,
    val mode: PublicTransportModeDto,
    val startPlace: PlaceDto,
    val endPlace: PlaceDto,
    val label: String? = null,
    val stopCount: Int? = null,
    val legGeometry: String,
)
