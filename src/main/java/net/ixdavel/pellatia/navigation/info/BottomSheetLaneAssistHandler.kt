/*
 * Fades the lane assist view in or out depending on whether the next maneuver has usable lanes
 * within display distance. It then rebuilds the row of lane icons from the lane icon compositions
 * for that maneuver. The object keeps no state, so each call recomputes everything from the given
 * navigation state. canDisplayLaneAssist is public and also serves as the visibility check inside
 * updateLaneAssistView.
 */
package net.ixdavel.pellatia.navigation.info

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat

import com.pellatia.dev.R

import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.ui.laneassist.LaneIconCompositionProvider
import net.ixdavel.multiplatform.navigation.ui.laneassist.toBitmap
import net.ixdavel.pellatia.core.utils.AnimationUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.navigation.info.bottom.BottomInfoHandler

object BottomSheetLaneAssistHandler {

    fun updateLaneAssistView(
        context: Context,
        laneAssistView: View,
        navigationState: NavigationState,
        onLaneAssistInfoClickedListener: NavigationInfoBottomSheet.OnLaneAssistInfoClickedListener? = null,
    ) {
        // Visibility is decided apart from the icon rebuild below, so icons are still rebuilt
        // while the view fades out, as long as a next maneuver exists.
        val canDisplayLaneAssist = canDisplayLaneAssist(navigationState)
        if (canDisplayLaneAssist) {
            AnimationUtils.fadeInView(laneAssistView)
        } else {
            AnimationUtils.fadeOutView(laneAssistView)
        }

        navigationState.routeProgress?.nextManeuver?.let { nextManeuver ->
            laneAssistView.setOnClickListener {
                onLaneAssistInfoClickedListener?.onLaneAssistInfoClicked(nextManeuver)
            }

            nextManeuver.laneInfo?.let { laneInfo ->
                val laneIconCompositions = LaneIconCompositionProvider.getLaneIconCompositions(laneInfo, nextManeuver.turnInfo.turnCommand)
                val laneIconContainer = laneAssistView.findViewById<ViewGroup>(R.id.lane_assist_entry_container)
                laneIconContainer?.let {
                    // Clearing first keeps repeated updates from stacking icons from earlier
                    // maneuvers.
                    it.removeAllViews()

                    for (laneIconComposition in laneIconCompositions) {
                        val bitmap = laneIconComposition.toBitmap(context)
                        // Compositions whose bitmap is null are skipped, so fewer icons than lanes
                        // can appear.
                        if (bitmap != null) {
                            val imageView = ImageView(context)
                            imageView.setImageBitmap(bitmap)
                            imageView.adjustViewBounds = true
                            // Lanes whose use is null are dimmed to half opacity.
                            imageView.alpha = if (laneIconComposition.use != null) 1f else 0.5f
                            ViewUtils.setMargin(imageView, 5, WindowUtils.pxFromDp(context, 4f))
                            ImageViewCompat.setImageTintList(
                                imageView, ColorStateList.valueOf(Color.WHITE))
                            it.addView(imageView)
                        }
                    }
                }
            }
        }
    }

    // Lane assist is shown only with at least one usable lane and once the maneuver is within the display distance
    fun canDisplayLaneAssist(navigationState: NavigationState): Boolean {
        val routeProgress = navigationState.routeProgress ?: return false
        val laneInfo = routeProgress.nextManeuver.laneInfo ?: return false
        if (laneInfo.lanes.isNullOrEmpty()) {
            return false
        }
        // The lanes are known to be non-empty here, so this returns false only when every lane is
        // unusable.
        if (laneInfo.lanes?.any { it.usable } != true) {
            return false
        }

        val remainingDistance = routeProgress.nextManeuver.remainingDistance
        // The comparison is strict. For example, 250 remaining against a display distance of 300
        // gives true, while 300 against 300 gives false. MIN_DISTANCE is used only when the lane
        // info read again here is null.
        return remainingDistance < (routeProgress.nextManeuver.laneInfo?.laneDisplayDistance ?: BottomInfoHandler.MIN_DISTANCE)
    }
}
