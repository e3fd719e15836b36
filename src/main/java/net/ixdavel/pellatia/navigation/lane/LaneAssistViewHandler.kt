/*
 * Shows the lane icons for the route's next maneuver in a panel, along with a badge for the rating
 * stored for that maneuver's waypoint. It registers for navigation state updates at construction
 * and also refreshes on location updates, reading the next maneuver from the SDK each time.
 * init(activity) binds the views that every refresh touches. enable and disable gate whether the
 * panel may fade in: refreshes keep rebuilding icons while disabled, but show() then does nothing.
 * Clicks on the panel report the last stored maneuver to onViewClickListener.
 */
package net.ixdavel.pellatia.navigation.lane

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pellatia.dev.R
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.laneassist.LaneViewHelper
import net.ixdavel.pellatia.core.utils.AnimationUtils
import net.ixdavel.pellatia.navigation.info.bottom.BottomInfoHandler
import net.ixdavel.pellatia.navigation.lane.rating.RatingStorage

class LaneAssistViewHandler(
    private val navigationSdk: NavigationSdk,
    private val ratingStorage: RatingStorage
) : BottomInfoHandler.BottomInfoView,
    LocationUpdateListener, OnNavigationStateUpdatedListener {
    private lateinit var laneAssistView: ViewGroup
    private lateinit var laneAssistEntryContainer: LinearLayout
    /**
     * Last maneuver read in updateLaneAssist; it becomes null when route progress has no next
     * maneuver, and panel clicks then do nothing.
     */
    private var maneuver: Maneuver? = null
    private var positiveBadge: View? = null
    private var negativeBadge: View? = null
    private var reportBadge: View? = null
    private lateinit var context: Context
    /**
     * Set only by enable and disable; show() checks it, but hide() does not, so hiding works in
     * either state.
     */
    private var enabled = false
    var onViewClickListener: OnViewClickListener? = null

    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    fun init(activity: Activity) {
        context = activity
        laneAssistView = activity.findViewById(R.id.lane_assist_wrapper)
        laneAssistView.setOnClickListener {
            // This is the maneuver of which the lane assist info is currently shown.
            val currentManeuver = maneuver
            if (currentManeuver != null && onViewClickListener != null) {
                onViewClickListener!!.onClick(currentManeuver)
            }
        }
        laneAssistEntryContainer = laneAssistView.findViewById(R.id.lane_assist_entry_container)
        positiveBadge = laneAssistView.findViewById(R.id.positiveRating)
        negativeBadge = laneAssistView.findViewById(R.id.negativeRating)
        reportBadge = laneAssistView.findViewById(R.id.reportBadge)
    }

    override fun enable() {
        enabled = true
        updateLaneAssist()
    }

    override fun disable() {
        enabled = false
        // Hides right away instead of posting, unlike the hide in updateLaneAssist.
        hide()
    }

    override fun onLocationUpdated(location: Location) {
        updateLaneAssist()
    }

    private fun updateLaneAssist() {
        val navigationState = navigationSdk.navigationState
        if (navigationState?.routeProgress != null) {

            val newManeuver = navigationState.routeProgress?.nextManeuver
            if (newManeuver != null) {
                // Icon rebuilding is posted to the view's message queue, while the badge is
                // updated at once; a maneuver without lane info leaves the current icons
                // untouched.
                laneAssistView.post { newManeuver.laneInfo?.let { updateIcons(newManeuver.turnInfo.turnCommand, it) } }
                updateBadge(newManeuver)
            }
            maneuver = newManeuver

        } else {
            // With no route progress there is no next maneuver, so the panel fades out.
            laneAssistView.post { this.hide() }
        }
    }

    private fun updateBadge(maneuver: Maneuver) {
        // The stored rating has three states: null shows the report badge, true the positive one
        // and false the negative one, and the other two badges are set to GONE.
        val isPositive = ratingStorage.getRating(maneuver.waypoint)
        if (isPositive == null) {
            if (reportBadge != null) {
                reportBadge!!.visibility = View.VISIBLE
            }
            if (positiveBadge != null) {
                positiveBadge!!.visibility = View.GONE
            }
            if (negativeBadge != null) {
                negativeBadge!!.visibility = View.GONE
            }
        } else if (isPositive) {
            if (reportBadge != null) {
                reportBadge!!.visibility = View.GONE
            }
            if (positiveBadge != null) {
                positiveBadge!!.visibility = View.VISIBLE
            }
            if (negativeBadge != null) {
                negativeBadge!!.visibility = View.GONE
            }
        } else {
            if (reportBadge != null) {
                reportBadge!!.visibility = View.GONE
            }
            if (positiveBadge != null) {
                positiveBadge!!.visibility = View.GONE
            }
            if (negativeBadge != null) {
                negativeBadge!!.visibility = View.VISIBLE
            }
        }
    }

    private fun updateIcons(turnCommand: TurnCommand, laneInfo: LaneInfo) {
        val laneViews = LaneViewHelper.getLaneIconViews(context, laneInfo, turnCommand)
        // An empty icon list hides the panel without clearing it, so the old icons stay in the
        // container while it is faded out.
        if (laneViews.isNotEmpty()) {
            laneAssistEntryContainer.removeAllViews()
            for (laneView in laneViews) {
                laneAssistEntryContainer.addView(laneView)
            }
            show()
        } else {
            hide()
        }
    }

    fun show() {
        if (enabled) {
            // Fades in with a duration of 400, longer than the 250 used by hide.
            AnimationUtils.fadeInView(laneAssistView, 400)
        }
    }

    fun hide() {
        AnimationUtils.fadeOutView(laneAssistView, 250L)
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        updateLaneAssist()
    }

    interface OnViewClickListener {
        fun onClick(maneuver: Maneuver)
    }
}
