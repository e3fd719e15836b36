/*
 * Turns each lane's composition from LaneIconCompositionProvider into one LaneIcon. getIcons and
 * getIcon forward the lane data and turn command to that provider and pass each result to
 * getImage. getImage picks a highlighted icon when the composition has a use direction, and a
 * plain icon built from the remaining directions otherwise. Checks run in a fixed priority order,
 * so some combinations collapse to a simpler icon.
 */
package net.ixdavel.multiplatform.navigation.ui.laneassist

import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.TurnCommand

/**
 * Converts [LaneInfo] to a list of [LaneIcon] to be used to access corresponding UI assets.
 */
object LaneIconProvider {
    fun getIcons(laneInfo: LaneInfo, turnCommand: TurnCommand?) : List<LaneIcon> {
        return LaneIconCompositionProvider.getLaneIconCompositions(laneInfo, turnCommand).let {
            laneIconCompositions -> getImages(laneIconCompositions)
        }
    }

    fun getIcon(lanes: List<LaneInfo.Lane>, currentLane: LaneInfo.Lane, turnCommand: TurnCommand?) : LaneIcon {
        return LaneIconCompositionProvider.getLaneIconComposition(lanes, currentLane, turnCommand).let { laneIconComposition ->
            getImage(laneIconComposition)
        }
    }

    private fun getImages(laneIconCompositions: List<LaneIconComposition>) : List<LaneIcon> {
        return laneIconCompositions.map { laneIconComposition -> getImage(laneIconComposition) }
    }

    /**
     * The use direction takes precedence; remaining alone decides only when use is null, as for
     * lanes that are not usable or whose chosen turn had no direction.
     */
    internal fun getImage(laneIconComposition: LaneIconComposition) : LaneIcon {
        return laneIconComposition.use?.let { laneUsable -> getUsableIcon(laneUsable, laneIconComposition.remaining) }
            ?: getRemainingIcon(laneIconComposition.remaining)
    }

    /**
     * Only four combined icons exist, and the first matching check wins. THROUGH with both LEFT
     * and RIGHT remaining gives LANE_THROUGH_LEFT_USE_THROUGH. Any other pairing, such as
     * SLIGHT_LEFT with THROUGH remaining, ignores remaining and gets the single use icon.
     */
    private fun getUsableIcon(usable: LaneIconComposition.Lane, remaining: List<LaneIconComposition.Lane>): LaneIcon {
        return when {
            usable == LaneIconComposition.Lane.THROUGH && remaining.contains(LaneIconComposition.Lane.LEFT) -> LaneIcon.LANE_THROUGH_LEFT_USE_THROUGH
            usable == LaneIconComposition.Lane.THROUGH && remaining.contains(LaneIconComposition.Lane.RIGHT) -> LaneIcon.LANE_THROUGH_RIGHT_USE_THROUGH
            usable == LaneIconComposition.Lane.RIGHT && remaining.contains(LaneIconComposition.Lane.THROUGH) -> LaneIcon.LANE_THROUGH_RIGHT_USE_RIGHT
            usable == LaneIconComposition.Lane.LEFT && remaining.contains(LaneIconComposition.Lane.THROUGH) -> LaneIcon.LANE_THROUGH_LEFT_USE_LEFT
            else -> getUseIcon(usable)
        }
    }

    private fun getUseIcon(laneIcon: LaneIconComposition.Lane) : LaneIcon {
        return when (laneIcon) {
            LaneIconComposition.Lane.LEFT -> LaneIcon.LANE_LEFT_USE_LEFT
            LaneIconComposition.Lane.SLIGHT_LEFT -> LaneIcon.LANE_SLIGHT_LEFT_USE_SLIGHT_LEFT
            LaneIconComposition.Lane.RIGHT -> LaneIcon.LANE_RIGHT_USE_RIGHT
            LaneIconComposition.Lane.SLIGHT_RIGHT -> LaneIcon.LANE_SLIGHT_RIGHT_USE_SLIGHT_RIGHT
            LaneIconComposition.Lane.THROUGH -> LaneIcon.LANE_THROUGH_USE_THROUGH
        }
    }

    /**
     * Priority is LEFT, RIGHT, SLIGHT_LEFT, SLIGHT_RIGHT, then THROUGH; e.g. [RIGHT, THROUGH]
     * gives LANE_THROUGH_RIGHT, [SLIGHT_RIGHT, THROUGH] gives LANE_SLIGHT_RIGHT, and an empty list
     * gives LANE_THROUGH.
     */
    private fun getRemainingIcon(remaining: List<LaneIconComposition.Lane>): LaneIcon {
        return when {
            remaining.contains(LaneIconComposition.Lane.LEFT) -> if (remaining.contains(LaneIconComposition.Lane.THROUGH)) LaneIcon.LANE_THROUGH_LEFT else LaneIcon.LANE_LEFT
            remaining.contains(LaneIconComposition.Lane.RIGHT) -> if (remaining.contains(LaneIconComposition.Lane.THROUGH)) LaneIcon.LANE_THROUGH_RIGHT else LaneIcon.LANE_RIGHT
            remaining.contains(LaneIconComposition.Lane.SLIGHT_LEFT) -> getRemainingIcon(LaneIconComposition.Lane.SLIGHT_LEFT)
            remaining.contains(LaneIconComposition.Lane.SLIGHT_RIGHT) -> getRemainingIcon(LaneIconComposition.Lane.SLIGHT_RIGHT)
            else -> getRemainingIcon(LaneIconComposition.Lane.THROUGH)
        }
    }

    /**
     * Maps one direction to its plain icon; the list overload reaches it only for the slight
     * directions and THROUGH.
     */
    private fun getRemainingIcon(laneIcon: LaneIconComposition.Lane): LaneIcon {
        return when (laneIcon) {
            LaneIconComposition.Lane.LEFT -> LaneIcon.LANE_LEFT
            LaneIconComposition.Lane.SLIGHT_LEFT -> LaneIcon.LANE_SLIGHT_LEFT
            LaneIconComposition.Lane.RIGHT -> LaneIcon.LANE_RIGHT
            LaneIconComposition.Lane.SLIGHT_RIGHT -> LaneIcon.LANE_SLIGHT_RIGHT
            LaneIconComposition.Lane.THROUGH -> LaneIcon.LANE_THROUGH
        }
    }
}
