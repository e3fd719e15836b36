/*
 * Maps lanes to drawables in two steps. LaneIconProvider turns the lane info and turn command into
 * LaneIcons, and getResource maps each icon to its drawable. The result keeps the order and count
 * that LaneIconProvider returns.
 */
package net.ixdavel.multiplatform.navigation.ui.laneassist

import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.pellatia.feature.navigation.R

/**
 * The drawables of the lane pictures, one per lane, left to right.
 */
object LaneResourceProvider {

    /**
     * A null turnCommand is passed on to LaneIconProvider unchanged.
     */
    fun getResources(laneInfo: LaneInfo, turnCommand: TurnCommand?): List<Int> =
        LaneIconProvider.getIcons(laneInfo, turnCommand).map(::getResource)

    /**
     * Gives one drawable per LaneIcon, named after it. The when has no else, so a new LaneIcon
     * must get a branch here before the code compiles. This is used both for lane lists and for
     * single LaneIconComposition bitmaps.
     */
    fun getResource(laneIcon: LaneIcon): Int = when (laneIcon) {
        LaneIcon.LANE_LEFT -> R.drawable.core_sdk_lane_left
        LaneIcon.LANE_SLIGHT_LEFT -> R.drawable.core_sdk_lane_slight_left
        LaneIcon.LANE_THROUGH -> R.drawable.core_sdk_lane_through
        LaneIcon.LANE_SLIGHT_RIGHT -> R.drawable.core_sdk_lane_slight_right
        LaneIcon.LANE_RIGHT -> R.drawable.core_sdk_lane_right
        LaneIcon.LANE_THROUGH_LEFT -> R.drawable.core_sdk_lane_through_left
        LaneIcon.LANE_THROUGH_RIGHT -> R.drawable.core_sdk_lane_through_right
        LaneIcon.LANE_LEFT_USE_LEFT -> R.drawable.core_sdk_lane_left_use_left
        LaneIcon.LANE_SLIGHT_LEFT_USE_SLIGHT_LEFT -> R.drawable.core_sdk_lane_slight_left_use_slight_left
        LaneIcon.LANE_THROUGH_USE_THROUGH -> R.drawable.core_sdk_lane_through_use_through
        LaneIcon.LANE_SLIGHT_RIGHT_USE_SLIGHT_RIGHT -> R.drawable.core_sdk_lane_slight_right_use_slight_right
        LaneIcon.LANE_RIGHT_USE_RIGHT -> R.drawable.core_sdk_lane_right_use_right
        LaneIcon.LANE_THROUGH_LEFT_USE_THROUGH -> R.drawable.core_sdk_lane_through_left_use_through
        LaneIcon.LANE_THROUGH_LEFT_USE_LEFT -> R.drawable.core_sdk_lane_through_left_use_left
        LaneIcon.LANE_THROUGH_RIGHT_USE_THROUGH -> R.drawable.core_sdk_lane_through_right_use_through
        LaneIcon.LANE_THROUGH_RIGHT_USE_RIGHT -> R.drawable.core_sdk_lane_through_right_use_right
    }
}
