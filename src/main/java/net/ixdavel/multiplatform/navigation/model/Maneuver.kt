/*
 * Holds one route maneuver: its waypoint position and index range, turn and lane data, remaining
 * time and distance, distance from the previous maneuver, and an optional cue. A cue's label, when
 * present, is one of two German road kinds, each carrying a shield, a shield fallback and an
 * optional destination name.
 */
package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length

data class Maneuver(
    @Deprecated("Will be removed in the future. Only here for backwards compatibility")
    val waypoint: Route.Waypoint,
    /** index of the waypoint, within the route */
    val startIndex: Int,
    val endIndex: Int,
    val turnInfo: TurnInfo,
    val laneInfo: LaneInfo?,
    val remainingTravelTime: Duration,
    val remainingDistance: Length,
    val distanceFromPreviousManeuver: Length,
    val cue: Cue?,
    val countryCode: String?
) {
    @Deprecated(
        "Renamed to startIndex",
        ReplaceWith("startIndex")
    )
    /**
     * Set at construction outside the primary constructor, so it is left out of equals and
     * hashCode, while copy recomputes it from the new startIndex.
     */
    val waypointIndex = startIndex
    val latLng: LatLng
        get() = waypoint.latLng

    data class Cue(
        val fullLabel: String,
        val label: Label?
    ) {
        sealed class Label {

            abstract val shield: String
            abstract val shieldFallback: String
            abstract val destinationName: String?

            data class GermanBundesstrasse(
                override val shield: String,
                override val shieldFallback: String,
                override val destinationName: String?
            ) : Label()

            data class GermanAutobahn(
                override val shield: String,
                override val shieldFallback: String,
                override val destinationName: String?
            ) : Label()
        }
    }
}
