/*
 * Lets the driver rate a lane assist maneuver. A click from the lane assist view opens a rating
 * dialog. The chosen answer is then sent through ReportClient together with a short stretch of
 * route coordinates around the maneuver. When a button is pressed, the stretch is cut from the
 * navigation SDK's current route, and the rating is reported, saved in RatingStorage, and
 * acknowledged with a vibration and a toast. The dialog appears only when the context provider
 * holds an activity context that is a BaseActivity.
 */
package net.ixdavel.pellatia.navigation.lane.report

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import com.pellatia.dev.R

import kotlin.math.max
import kotlin.math.min

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.pellatia.android.base.activity.BaseActivity
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.rating.RatingFragment
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.SystemUtils
import net.ixdavel.pellatia.navigation.lane.LaneAssistViewHandler
import net.ixdavel.pellatia.navigation.lane.rating.RatingStorage

class LaneAssistReportHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk,
    private val reportClient: ReportClient,
    private val ratingStorage: RatingStorage
) : LaneAssistViewHandler.OnViewClickListener {

    /**
     * Prefers the activity context. When only the application context is available, the
     * BaseActivity cast in showRatingDialog yields null and no dialog is shown.
     */
    private fun getContext(): Context {
        return contextProvider.activityContext
            ?: contextProvider.applicationContext
    }

    override fun onClick(maneuver: Maneuver) {
        showRatingDialog(maneuver)
    }

    /**
     * The title is resolved when the dialog is built and passed to the fragment through its
     * arguments under the key "title".
     */
    fun showRatingDialog(maneuver: Maneuver) {
        val dialogArguments = Bundle().apply {
            putString("title", ResourceUtils.getString(getContext(), R.string.lane_assist_report_title))
        }
        val ratingFragment = RatingFragment().apply {
            // Both buttons dismiss the dialog first. The polyline is then built at click time from
            // the current navigation state, not from the state at the moment the dialog opened.
            onRatingClickedListener = object : RatingFragment.OnRatingClickedListener {
                override fun onPositiveClicked(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                    handleRating(maneuver, createPolyline(maneuver), true)
                }

                override fun onNegativeClicked(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                    val polyline = createPolyline(maneuver)
                    handleRating(maneuver, polyline, false)
                }
            }
            this.arguments = dialogArguments
        }

        (getContext() as? BaseActivity)?.let { activity ->
            ratingFragment.show(activity.supportFragmentManager, "dialog")
        }
    }

    // Takes the route waypoints around the maneuver (up to three on either side).
    private fun createPolyline(maneuver: Maneuver): List<LatLng> {
        // If the navigation state, route or waypoint list is null, control falls through to the
        // empty list at the end.
        navigationSdk.navigationState?.let { navigationState ->
            navigationState.route?.let { activeRoute ->
                activeRoute.waypoints?.let { waypointsAtRouteExit ->

                    val index = waypointsAtRouteExit.indexOf(maneuver.waypoint)

                    // subList's end is exclusive, so this takes indices index-3 to index+2. For
                    // example, index 5 of 20 waypoints gives subList(2, 8), which is indices 2..7.
                    // If there is a single waypoint, subList(0, 1) holds just that waypoint.
                    return if (index != -1) {
                        val selection = waypointsAtRouteExit.subList(
                            max(index - 3, 0),
                            min(index + 3, waypointsAtRouteExit.size)
                        )
                        selection.map { it.latLng }
                    } else {
                        emptyList()
                    }
                }
            }
        }

        return emptyList()
    }

    /**
     * Reports first, then stores the rating locally, then gives feedback; the stored value and the
     * reported value are the same boolean.
     */
    private fun handleRating(
        maneuver: Maneuver,
        polyline: List<LatLng>,
        rating: Boolean
    ) {
        reportClient.report(
            positive = rating,
            milestone = maneuver.waypoint,
            polyline = polyline
        )
        ratingStorage.store(maneuver.waypoint, rating)
        SystemUtils.vibrate(getContext(), 100L)
        // A positive rating shows the thank-you message; a negative one shows the ticket-created
        // message.
        PellatiaToast.show(if (rating) R.string.feedback_thank_you else R.string.feedback_ticket_created)
    }
}
