/*
 * Builds a lane-assist rating report for a route waypoint, logs it, and for a negative rating
 * files a feedback ticket. report() copies the waypoint's position, turn command, street name and
 * lanes into a LaneAssistReport, along with a GeoJSON collection of the turn point and the route
 * polyline. A negative rating then requests a screenshot. Its callback merges the screenshot with
 * the current activity's content view and hands the image, message, location and the report's JSON
 * to the feedback handler.
 */
package net.ixdavel.pellatia.navigation.lane.report

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import com.pellatia.dev.R
import java.util.Locale
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.navigation.utils.BitmapUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.SystemUtils
import net.ixdavel.pellatia.core.logger.GMLog
import net.ixdavel.pellatia.core.logger.infrastructure.Logger
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter

class LaneAssistReportClient(
    private val contextProvider: ContextProvider,
    private val feedbackHandler: FeedbackHandler,
    private val gson: Gson,
    private val screenshotCreator: ScreenshotCreator,
    private val currentActivityProvider: CurrentActivityProvider
) : ReportClient {
    companion object {
        private const val INCORRECT_LANE_ASSIST = "Incorrect Lane Assist"
    }

    /**
     * Returns the root content ViewGroup of whichever activity is current at call time. It is
     * called inside the screenshot callback, so it reflects the activity current when that
     * callback runs.
     */
    private fun getContentView(): ViewGroup {
        return currentActivityProvider
            .currentActivity
            .findViewById<View>(android.R.id.content) as ViewGroup
    }

    override fun report(positive: Boolean, milestone: Route.Waypoint, polyline: List<LatLng>) {
        // Missing turn data falls back to defaults. No turnInfo gives turnCommand "Unknown" and a
        // null street name, and no laneInfo gives an empty lane list, so TurnCommand and Lanes are
        // always filled.
        val laneAssistReport = LaneAssistReport(
            turnLocation = LaneAssistReport.Location(
                latitude = milestone.latLng.latitude,
                longitude = milestone.latLng.longitude
            ),
            rating = if (positive) LaneAssistReport.RATING.GOOD else LaneAssistReport.RATING.BAD,
            turnCommand = milestone.turnInfo?.turnCommand?.name
                ?: "Unknown",
            streetName = milestone.turnInfo?.leadsToStreetName,
            lanes = milestone.laneInfo?.lanes?.map {
                // Each lane's turns are joined with ':' through their toString, e.g. turns X and Y
                // become "X:Y". Usability goes in its own field.
                LaneAssistReport.Lane(
                    directions = it.turns.joinToString(":"),
                    shouldUse = it.usable
                )
            } ?: emptyList(),
            geoJson = FeatureCollection.fromFeatures(
                listOf(
                    Feature.fromGeometry(MapboxEntityConverter.convertToPoint(milestone.latLng)),
                    Feature.fromGeometry(MapboxEntityConverter.toLineString(polyline))
                )
            )
        )
        // Every report, positive or negative, is logged before any screenshot work starts.
        GMLog.o(
            "LaneAssistReportHandler",
            Logger.EntryBuilder.getNewInstance().add("LaneAssistReport").add(laneAssistReport).build()
        )
        if (!positive) {
            // Everything below runs in onDone, whenever the screenshot creator invokes it.
            screenshotCreator.createScreenshot(object : ScreenshotCreator.Callback {
                override fun onDone(bitmap: Bitmap?) {
                    // A null bitmap means no ticket is filed; the not-created toast is shown
                    // instead.
                    if (bitmap != null) {
                        //draw content view to bitmap
                        val overlayBitmap = BitmapUtils.drawToBitmap(getContentView())
                        val mergedBitmap = BitmapUtils.mergeBitmaps(bitmap, overlayBitmap)

                        // The message is the localized text, a blank line, then an OpenStreetMap
                        // search link. Locale.US keeps '.' as the decimal separator, and %f prints
                        // six decimals, e.g. latitude 48.1 becomes 48.100000. The report's JSON is
                        // passed as the last field.
                        feedbackHandler.report(
                            FeedbackHandler.Report(
                                mergedBitmap,
                                INCORRECT_LANE_ASSIST,
                                String.format(
                                    Locale.US,
                                    "%s\n\nhttps://www.openstreetmap.org/search?query=%f,%f",
                                    ResourceUtils.getString(
                                        contextProvider.activityContext,
                                        R.string.feedback_message_incorrect_lane_assist
                                    ),
                                    milestone.latLng.latitude,
                                    milestone.latLng.longitude
                                ),
                                LatLng(
                                    milestone.latLng.latitude,
                                    milestone.latLng.longitude
                                ),
                                gson.toJson(laneAssistReport)
                            )
                        )
                        // The vibration and the created toast follow the report call and confirm
                        // the ticket to the user.
                        SystemUtils.vibrate(contextProvider.activityContext, 100)
                        PellatiaToast.show(
                            ResourceUtils.getString(
                                contextProvider.activityContext,
                                R.string.feedback_ticket_created
                            )
                        )
                    } else {
                        PellatiaToast.show(
                            ResourceUtils.getString(
                                contextProvider.activityContext,
                                R.string.feedback_ticket_not_created
                            )
                        )
                    }
                }
            })
        }
    }

    data class LaneAssistReport(
        @field:SerializedName("TurnLocation") val turnLocation: Location,
        @field:SerializedName("Rating") val rating: RATING,
        @field:SerializedName("TurnCommand") val turnCommand: String,
        @field:SerializedName("StreetName") val streetName: String? = null,
        @field:SerializedName("Lanes") val lanes: List<Lane>,
        @field:SerializedName("GeoJson") val geoJson: GeoJson
    ) {

        data class Lane(
            @field:SerializedName("Directions")
            val directions: String,
            @field:SerializedName("ShouldUse")
            val shouldUse: Boolean
        )

        data class Location(
            @field:SerializedName("Latitude")
            val latitude: Double,
            @field:SerializedName("Longitude")
            val longitude: Double
        )

        /**
         * Gson serializes these as the constant name, GOOD or BAD.
         */
        enum class RATING {
            GOOD, BAD
        }
    }
}
