/*
 * Builds the two parts of a road-closure report: a localized plain-text message from a
 * ClosureReport, and a JSON string that holds the closed road as GeoJSON. Both functions are
 * stateless. The text comes from string resources through ResourceUtils, and the caller's Gson
 * serializes the geometry.
 */
package net.ixdavel.pellatia.feedback.zendesk.utility

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feedback.R
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import net.ixdavel.pellatia.feedback.closures.model.Reason
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter

object ClosureReportUtils {

    /**
     * Returns three titled sections (reason, duration and free-text message), each a resource
     * title, a space and its value, joined by blank lines. For example, a duration of 172,800,000
     * ms gives the duration title, then 2, then the day title.
     */
    internal fun createClosureMessage(
        context: Context,
        closureReport: ClosureReport
    ): String {
        // Each reason maps to its own resource. OTHER and any unmatched value share the same
        // fallback text.
        val reasonString: String = when (closureReport.reason) {
            Reason.CONSTRUCTION -> ResourceUtils.getString(context, R.string.closure_reason_1)
            Reason.HIGH_CONGESTION -> ResourceUtils.getString(context, R.string.closure_reason_2)
            Reason.ACCIDENT -> ResourceUtils.getString(context, R.string.closure_reason_3)
            Reason.OBSTACLE_ON_ROAD -> ResourceUtils.getString(context, R.string.closure_reason_4)
            Reason.EVENT -> ResourceUtils.getString(context, R.string.closure_reason_5)
            Reason.WEATHER -> ResourceUtils.getString(context, R.string.closure_reason_6)
            Reason.OTHER -> ResourceUtils.getString(context, R.string.closure_reason_0)
            else -> ResourceUtils.getString(context, R.string.closure_reason_0)
        }

        // Duration is given in milliseconds and shown in whole days
        val durationString = (ResourceUtils.getString(
            context, R.string.closure_Ticket_duration_title
        ) + " " + (closureReport.duration / 1000 / 60 / 60 / 24) + " "
                + ResourceUtils.getString(context, R.string.closure_Ticket_duration_day_title))
        val titledReasonString =
            ResourceUtils.getString(context, R.string.closure_ticket_reason_title) + " " + reasonString
        val messageString = ResourceUtils.getString(context, R.string.closure_ticket_message_title) + " " +
                closureReport.message

        return "$titledReasonString\n\n$durationString\n\n$messageString"
    }

    internal fun createGeoJsonString(markerCoordinates: List<LatLng>, gson: Gson): String {
        // The markers become one line geometry in a single feature inside a collection, so the
        // line follows the markers' order.
        val geoJson = FeatureCollection.fromFeatures(listOf(Feature.fromGeometry(MapboxEntityConverter.toLineString(markerCoordinates))))
        // The collection is wrapped first, so the JSON is an outer object whose GeoJson key holds
        // it.
        return gson.toJson(ClosureReportGeoJson(geoJson))
    }

    data class ClosureReportGeoJson(
        @SerializedName("GeoJson")
        val geoJson: GeoJson
    )
}
