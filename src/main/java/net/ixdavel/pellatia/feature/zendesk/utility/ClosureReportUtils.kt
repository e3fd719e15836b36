/*
 * Builds the two pieces of a road-closure report ticket. createClosureMessage turns a
 * ClosureReport into readable, localized text, and createGeoJsonString turns the marker
 * coordinates into a JSON payload that holds a GeoJSON FeatureCollection. The two functions share
 * no state and can be called in either order.
 */
package net.ixdavel.pellatia.feature.zendesk.utility

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.feedback.R
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import net.ixdavel.pellatia.feedback.closures.model.Reason

object ClosureReportUtils {
    internal fun createClosureMessage(context: Context, closureReport: ClosureReport): String {
        // CONSTRUCTION and ACCIDENT each get their own string; OTHER and any other reason value
        // both fall back to the same generic string.
        val reason: String = when (closureReport.reason) {
            Reason.CONSTRUCTION -> ResourceUtils.getString(context, R.string.closure_reason_1)
            Reason.ACCIDENT -> ResourceUtils.getString(context, R.string.closure_reason_3)
            Reason.OTHER -> ResourceUtils.getString(context, R.string.closure_reason_0)
            else -> ResourceUtils.getString(context, R.string.closure_reason_0)
        }
        // The duration is taken as milliseconds and divided by 1000, 60, 60 and 24 to give days,
        // so 172800000 is shown as 2 days.
        val duration =
            (ResourceUtils.getString(context, R.string.closure_Ticket_duration_title) + " "
                    + closureReport.duration / 1000 / 60 / 60 / 24 + " "
                    + ResourceUtils.getString(
                context,
                R.string.closure_Ticket_duration_day_title
            ))
        val reportReason = (ResourceUtils.getString(context, R.string.closure_ticket_reason_title)
                + " " + reason)
        val userMessage = (ResourceUtils.getString(context, R.string.closure_ticket_message_title)
                + " " + closureReport.message)
        // The result is the reason line, a blank line, the duration line, a blank line, and then
        // the user's message.
        return reportReason + "\n\n" + duration + "\n\n" + userMessage
    }

    internal fun createGeoJsonString(
        markerCoordinates: List<LatLng>,
        gson: Gson
    ): String {
        val lineString = MapboxEntityConverter.toLineString(markerCoordinates)
        // All markers become one line geometry, wrapped as the only feature of the collection.
        val geoJson: GeoJson = FeatureCollection.fromFeatures(
            listOf(
                Feature.fromGeometry(lineString)
            )
        )
        return gson.toJson(
            ClosureReportGeoJson(
                geoJson
            )
        )
    }

    /**
     * Serializing this wrapper gives JSON with a single top-level field named "GeoJson" that holds
     * the feature collection.
     */
    data class ClosureReportGeoJson(
        @SerializedName("GeoJson")
        val geoJson: GeoJson
    )
}
