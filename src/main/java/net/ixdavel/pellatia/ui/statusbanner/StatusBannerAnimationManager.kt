/*
 * Slides a fragment's layout down to make room for the status banner, or back up to remove it, by
 * animating the fragment view's clip top and the bottom padding of both views. A call to
 * applyStatusBannerAnimation works out the target height, cancels any running animation and builds
 * a fresh animator. Its update listener clips and pads every frame, and its end listener applies
 * the exact final values, then detaches both listeners. Only one animator is kept, so each call
 * replaces the one before it.
 */
package net.ixdavel.pellatia.ui.statusbanner

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

/**
 * Applies an enter-from-top-to-bottom and exit upwards animation to the pellatia UI to make room for
 * the status banner.
 */
object StatusBannerAnimationManager {

    /**
     * Replaced on every call; the initial empty animator is not running, so the first call skips
     * the cancel.
     */
    private var statusBannerAnimator: ValueAnimator = ValueAnimator()

    fun applyStatusBannerAnimation(
            fragmentView: View,
            contentFrameView: View,
            bannerBecomesVisible: Boolean,
            context: Context?
    ) {
        if (context == null) {
            GMLog.e { "Context not available for animating the status banner." }
            return
        }

        // Without a status bar height the method returns without animating or logging.
        val statusBarHeight = ViewUtils.getStatusBarHeight(context) ?: return

        // Calculate the new layout height by adding the status banner height on top of the status
        // bar height
        val newHeight = statusBarHeight + WindowUtils.pxFromDp(context, STATUS_BANNER_HEIGHT_DP.toFloat())

        val start: Int
        val end: Int
        // For example, a 60 px status bar plus an 80 px banner gives newHeight 140, so showing
        // animates 0 to 140 and hiding animates 140 to 0.
        if (bannerBecomesVisible) {
            start = 0
            end = newHeight
        } else {
            start = newHeight
            end = 0
        }

        // Cancelling sends onAnimationCancel and then onAnimationEnd, so the old animator's end
        // listener applies its final values and detaches before the new animator takes over.
        if (statusBannerAnimator.isRunning) {
            statusBannerAnimator.cancel()
        }

        statusBannerAnimator = ValueAnimator.ofInt(start, end)
        statusBannerAnimator.duration = STATUS_BANNER_ANIMATION_DURATION_MS
        statusBannerAnimator.interpolator = FastOutSlowInInterpolator()
        addUpdateListener(fragmentView, contentFrameView, statusBarHeight)
        addAnimationEndListener(fragmentView, contentFrameView, end, statusBarHeight)
        statusBannerAnimator.start()
    }

    private fun addUpdateListener(
            fragmentView: View,
            contentFrameView: View,
            statusBarHeight: Int
    ) {
        statusBannerAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            // With value 100 and a 60 px status bar, bottom is 40; below 60 it goes negative.
            val bottom = value - statusBarHeight
            // Moving the clip top with the value hides everything above it, which opens or closes
            // the strip at the top.
            fragmentView.clipBounds =
                    Rect(0, value /* top */, fragmentView.width, fragmentView.height)

            if (bottom >= 0) {
                // Only offset the content once the animated value exceeds the status bar height
                ViewUtils.setPadding(contentFrameView, 48, bottom)
                ViewUtils.setPadding(fragmentView, 48, bottom)
            }
        }
    }

    private fun addAnimationEndListener(
            fragmentView: View,
            contentFrameView: View,
            finalAnimatedValue: Int,
            statusBarHeight: Int
    ) {
        statusBannerAnimator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // When hiding, the update listener stops padding once value drops below
                        // the status bar height, so only this step resets the padding to 0. When
                        // showing, the result is the banner height, e.g. 140 - 60 = 80.
                        val finalBottomPadding =
                                if (finalAnimatedValue == 0) 0
                                else finalAnimatedValue - statusBarHeight

                        // Set the final clip bounds.
                        val clipBounds =
                                Rect(
                                        /* left */ 0,
                                        /* top */ finalAnimatedValue,
                                        /* right */ fragmentView.width,
                                        /* bottom */ fragmentView.height
                                )
                        fragmentView.clipBounds = clipBounds

                        // Finally, offset the content
                        ViewUtils.setPadding(contentFrameView, 48, finalBottomPadding)
                        ViewUtils.setPadding(fragmentView, 48, finalBottomPadding)

                        // Drop the listeners so the animator no longer holds the views.
                        animation.removeAllListeners()
                        (animation as? ValueAnimator)?.removeAllUpdateListeners()
                    }
                    // Left empty because onAnimationEnd follows a cancel and does the cleanup.
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
        )
    }
}
