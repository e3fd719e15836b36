/*
 * Collects a driver's good-or-bad rating of a turn command and, for a bad rating, files a feedback
 * report with screenshots and route data. showRatingDialog opens a RatingFragment whose two
 * buttons both dismiss the dialog and call handleRating with the maneuver and a polyline of nearby
 * route waypoints. The polyline is read from navigationSdk's navigation state when the button is
 * clicked. handleRating packs the location, command, street name and GeoJSON into a
 * TurnCommandReport; for a bad rating it then waits for an asynchronous map screenshot, merges it
 * with a capture of the activity's content view and hands both to FeedbackHandler. Showing the
 * dialog and capturing the view both depend on contextProvider exposing a current activity.
 */
package net.ixdavel.pellatia.navigation.turncommands.report

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.activity.BaseActivity
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.rating.RatingFragment
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.SystemUtils
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.navigation.utils.BitmapUtils

@Suppress("DEPRECATION")
class ManeuverReportHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk,
    private val feedbackHandler: FeedbackHandler,
    private val gson: Gson,
    private val screenshotCreator: ScreenshotCreator
) {

    private companion object {
        /**
         * Subject line passed with every feedback report built here.
         */
        const val INCORRECT_TURN_COMMAND = "Incorrect Turn Command"
        /**
         * Vibration length in milliseconds after a report is submitted.
         */
        const val VIBRATION_MS = 100L
    }

    /**
     * Null when activityContext is null or isn't an Activity; the getter runs on each read, so it
     * uses whichever activity is current at that moment.
     */
    private val contentView: ViewGroup?
        get() {
            val activityContext: Context? = contextProvider.activityContext
            return ((activityContext as? Activity)?.findViewById(android.R.id.content))
        }

    /**
     * Falls back to the application context when no activity is available, so string lookups keep
     * working, but the BaseActivity cast in showRatingDialog then fails and no dialog is shown.
     */
    private val context: Context
        get() = contextProvider.activityContext ?: contextProvider.applicationContext

    fun showRatingDialog(maneuver: Maneuver) {
        val bundle = Bundle()
        // The localized title goes into the fragment arguments under the key "title".
        bundle.putString(
            "title",
            ResourceUtils.getString(context, R.string.turn_command_report_title)
        )
        val fragment = RatingFragment()
        // The listener is set before the fragment is shown, so either button click reaches
        // handleRating.
        fragment.onRatingClickedListener = object : RatingFragment.OnRatingClickedListener {
            override fun onPositiveClicked(dialogInterface: DialogInterface) {
                dialogInterface.dismiss()
                // The polyline is built at click time, so it reflects the route in navigationState
                // when the user answers, not when the dialog opened.
                handleRating(
                    maneuver,
                    createPolyline(maneuver),
                    true
                )
            }

            override fun onNegativeClicked(dialogInterface: DialogInterface) {
                dialogInterface.dismiss()
                handleRating(
                    maneuver,
                    createPolyline(maneuver),
                    false
                )
            }
        }
        fragment.arguments = bundle
        (context as? BaseActivity)?.let {
            // Shown only when the context is a BaseActivity; otherwise the call does nothing and
            // no rating can be given.
            fragment.show(it.supportFragmentManager, "dialog")
        }
    }

    // Coordinates of the route waypoints surrounding the maneuver
    private fun createPolyline(maneuver: Maneuver): List<LatLng> {
        // Any missing piece of navigation state yields an empty polyline rather than an error.
        val navigationState = navigationSdk.navigationState ?: return emptyList()
        val route = navigationState.route ?: return emptyList()
        val waypoints = route.waypoints ?: return emptyList()
        // indexOf compares by equality; if the maneuver's waypoint isn't in the current route's
        // waypoints, the polyline is empty.
        val currentWaypointIndex = waypoints.indexOf(maneuver.waypoint)
        if (currentWaypointIndex == -1) return emptyList()

        val previousWaypointIndex = max(currentWaypointIndex - 3, 0)
        val nextWaypointIndex = min(currentWaypointIndex + 3, waypoints.size)
        // subList's end index is exclusive, so this keeps up to three waypoints before the
        // maneuver and up to two after it. For example, index 10 of 20 waypoints gives subList(7,
        // 13), which is waypoints 7 to 12. A lone waypoint at index 0 gives just that waypoint.
        val previousWayPoints = waypoints.subList(previousWaypointIndex, nextWaypointIndex)
        return previousWayPoints.map { it.latLng }
    }

    private fun handleRating(maneuver: Maneuver, polyline: List<LatLng>, rating: Boolean) {
        // The GeoJSON holds two features: a Point at the maneuver and a LineString over the
        // polyline. Gson writes the fields under their SerializedName keys, such as TurnLocation
        // and Rating.
        val report = TurnCommandReport(
            TurnCommandReport.Location(
                maneuver.latLng.latitude,
                maneuver.latLng.longitude
            ),
            maneuver.turnInfo.turnCommand.name,
            if (rating) TurnCommandReport.RATING.GOOD else TurnCommandReport.RATING.BAD,
            maneuver.turnInfo.leadsToStreetName,
            FeatureCollection.fromFeatures(
                listOf(
                    Feature.fromGeometry(MapboxEntityConverter.convertToPoint(maneuver.latLng)),
                    Feature.fromGeometry(MapboxEntityConverter.toLineString(polyline))
                )
            )
        )

        // Only negative ratings create a feedback ticket
        if (rating) return
        // The screenshot is produced asynchronously, so everything after this call happens in
        // onDone.
        screenshotCreator.createScreenshot(object : ScreenshotCreator.Callback {
            override fun onDone(mapScreenshot: Bitmap?) {
                // When the map screenshot is null, nothing is reported and no toast is shown.
                if (mapScreenshot != null) {
                    val contentView = this@ManeuverReportHandler.contentView
                    if (contentView != null) {
                        // The content view is captured at callback time and merged with the map
                        // screenshot into the single image sent with the report.
                        val viewScreenshot = BitmapUtils.drawToBitmap(contentView)
                        val mergedBitmap =
                            BitmapUtils.mergeBitmaps(mapScreenshot, viewScreenshot)
                        feedbackHandler.report(
                            FeedbackHandler.Report(
                                mergedBitmap,
                                INCORRECT_TURN_COMMAND,
                                String.format(
                                    Locale.US,
                                    "%s\n\nhttps://www.openstreetmap.org/search?query=%f,%f",
                                    ResourceUtils.getString(
                                        context.applicationContext,
                                        net.ixdavel.pellatia.feature.feedback.R.string.feedback_message_incorrect_turn_command
                                    ),
                                    maneuver.latLng.latitude,
                                    maneuver.latLng.longitude
                                ),
                                net.ixdavel.multiplatform.core.model.LatLng(
                                    maneuver.latLng.latitude,
                                    maneuver.latLng.longitude
                                ),
                                gson.toJson(report)
                            )
                        )
                        // The vibration and success toast follow the report call directly, with no
                        // check of its outcome.
                        SystemUtils.vibrate(context, VIBRATION_MS)
                        PellatiaToast.show(
                            ResourceUtils.getString(
                                context,
                                net.ixdavel.pellatia.feature.feedback.R.string.feedback_ticket_created
                            )
                        )
                    } else {
                        // Without a content view no report is sent, and the user gets the
                        // not-created message instead.
                        PellatiaToast.show(
                            ResourceUtils.getString(
                                context,
                                net.ixdavel.pellatia.feature.feedback.R.string.feedback_ticket_not_created
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Payload that gson turns into the JSON string passed as the last argument of
     * FeedbackHandler.Report.
     */
    data class TurnCommandReport(
        @SerializedName("TurnLocation")
        val turnLocation: Location,
        @SerializedName("TurnCommand")
        val turnCommand: String,
        @SerializedName("Rating")
        val rating: RATING,
        @SerializedName("StreetName")
        val streetName: String? = null,
        @SerializedName("GeoJson")
        val geoJson: GeoJson
    ) {
        /**
         * GOOD comes from a positive click and BAD from a negative one.
         */
        enum class RATING {
            GOOD,
            BAD
        }

        /**
         * Kept separate from LatLng so the JSON keys come out as Latitude and Longitude.
         */
        data class Location(
            @SerializedName("Latitude")
            val latitude: Double,
            @SerializedName("Longitude")
            val longitude: Double
        )
    }
}
