/*
 * Describes one leg of a transit itinerary with its times, distance, mode and end places.
 */
package net.ixdavel.multiplatform.preview.data.model

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp

/**
 * Label and stop count may be null, and the geometry stays a serialized string.
 */
data class PublicTransportLeg(
    val startTime: Timestamp,
    val endTime: Timestamp,
    val distance: Length,
    val mode: PublicTransportMode,
    val startPlace: PublicTransportPlace,
    val endPlace: PublicTransportPlace,
    val label: String? = null,
    val stopCount: Int? = null,
    val serializedLegGeometry: String
)
