package net.ixdavel.pellatia.feature.trafficevents

import net.ixdavel.multiplatform.core.model.LatLng

/**
 * A traffic event drawn on the map: what happened where, on which road, when it was last updated
 * (in milliseconds) and how important it is (priority 0 to 2). location is the first point of line.
 */
data class TrafficEvent(
    val id: String,
    val content: String,
    val segment: String,
    val roadNumber: String,
    val priority: Int,
    val updatedOn: Long,
    val line: List<LatLng>,
    val location: LatLng
) {
    /** The icons the map draws, by event type. */
    enum class Type {
        ROADWORKS, CLOSED, ACCIDENT, NONE
    }
}
