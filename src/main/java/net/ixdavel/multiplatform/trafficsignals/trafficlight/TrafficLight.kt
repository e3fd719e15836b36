/*
 * Immutable value for one traffic light on a route: position, predictability and module-internal
 * waypoint index and display-distance bounds.
 */
package net.ixdavel.multiplatform.trafficsignals.trafficlight

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length

data class TrafficLight(
    val id: String,
    val latLng: LatLng,
    val type: Type = Type.UNKNOWN,
    // Should not be used by clients
    internal val waypointIndex: Int,
    internal val maxDisplayDistance: Length,
    internal val minDisplayDistance: Length
) {
    enum class Type {
        UNKNOWN, PREDICTABLE
    }
}
