package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.units.Length

/**
 * The lanes before a maneuver, left to right, and from how far away they are worth showing.
 */
data class LaneInfo(
    val lanes: List<Lane>,
    val laneDisplayDistance: Length,
) : java.io.Serializable {

    /**
     * The turns a lane allows, and whether it can be used for the maneuver.
     */
    data class Lane(
        val turns: List<LaneTurn>,
        val usable: Boolean,
    ) : java.io.Serializable {

        enum class LaneTurn {
            INVALID,
            UNKNOWN,
            THROUGH,
            LANE_LEFT,
            LANE_SLIGHT_LEFT,
            LANE_RIGHT,
            LANE_SLIGHT_RIGHT,
            LANE_UTURN,
            MERGE_TO_LEFT,
            MERGE_TO_RIGHT
        }
    }
}
