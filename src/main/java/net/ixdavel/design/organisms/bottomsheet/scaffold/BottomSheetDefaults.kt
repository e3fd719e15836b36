package net.ixdavel.design.organisms.bottomsheet.scaffold

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec

/**
 * The thresholds and animation the sheet's anchored drag uses unless told otherwise.
 */
object BottomSheetDefaults {
    /** Half of the way to the next anchor must be dragged to reach it. */
    val positionalThreshold: (totalDistance: Float) -> Float = { totalDistance -> totalDistance * 0.5f }

    /** A fling of more than this many pixels per second goes on to the next anchor. */
    val velocityThreshold: () -> Float = { 500f }

    val animationSpec: AnimationSpec<Float> = SpringSpec()
}
