/*
 * Handles intents whose data URI uses the "geo" scheme by extracting coordinates and an optional
 * label and passing them to a use case. Coordinates come from the q query value when it holds
 * "lat,lng" or "lat,lng(label)", and otherwise from the scheme-specific part before "?". The label
 * comes from the last bracket pair in the query, or else from the whole query text. A non-null
 * result from the use case, or any throwable during parsing or handling, shows an error. A geo
 * intent is still reported as consumed when an error is shown.
 */
package net.ixdavel.pellatia.system.intent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.domain.usecase.HandleGeoIntentDataUseCase
import net.ixdavel.pellatia.domain.usecase.ShowGeoIntentErrorUseCase

class GeoIntentConsumer(
    private val handleGeoIntentDataUseCase: HandleGeoIntentDataUseCase,
    private val showGeoIntentErrorUseCase: ShowGeoIntentErrorUseCase
) : IntentConsumer {

    /**
     * Only the scheme is checked, so malformed geo URIs are still claimed and end in the error
     * display.
     */
    override fun canConsume(intent: Intent): Boolean = isValidIntent(intent)

    override fun consume(activity: Activity, intent: Intent): Boolean {
        if (!isValidIntent(intent)) {
            return false
        }

        val geoUri = intent.data ?: return true
        gmLogDebug(this) { "Processing geo intent: $geoUri" }

        try {
            // For "geo:0,0?q=Vienna" the coordinates come out null while the label is "Vienna",
            // and both are passed on.
            val coordinates: LatLng? = parseLatLng(geoUri)
            val label: String? = parseLabel(geoUri)

            // A non-null return is treated as failure; null means the data was handled.
            handleGeoIntentDataUseCase.handleGeoIntentData(
                coordinates,
                label,
                activity
            )?.let {
                showGeoIntentErrorUseCase.showGeoIntentError(activity, geoUri)
            }
        } catch (throwable: Throwable) {
            GMLog.e(throwable)
            showGeoIntentErrorUseCase.showGeoIntentError(activity, geoUri)
        }

        return true
    }

    private fun isValidIntent(intent: Intent?): Boolean {
        val scheme = intent?.data?.scheme
        return scheme == "geo"
    }

    private fun parseLatLng(geoUri: Uri): LatLng? {
        // The query takes precedence over the path: "geo:1,2?q=3,4" yields 3,4.
        val coordinateSource = extractCoordinatesSource(geoUri)
            ?: geoUri.schemeSpecificPart.substringBefore("?")

        // A path with extra parts, such as "1,2;u=35" or an altitude in "1,2,3", fails the regex
        // and gives null.
        val latLng = parseCoordinates(coordinateSource) ?: return null
        // 0,0 is treated as "no coordinates given"
        if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
            return null
        }
        return latLng
    }

    private fun parseLabel(geoUri: Uri): String? {
        val query = extractQueryValue(geoUri) ?: return null

        // For "Cafe (Main St)" this returns "Main St". A query like "48.2,16.3(Home)" is also
        // resolved here, before the labelled-coordinates check.
        val bracketLabel = parseLabelFromBrackets(query)
        if (bracketLabel != null) return bracketLabel

        // Because brackets were already handled, the labelled branch only matters for blank
        // brackets, e.g. "1,2()" gives an empty label. Otherwise the raw query, such as "1,2",
        // becomes the label.
        return parseLabeledCoordinates(query)?.third ?: query
    }

    private fun extractCoordinatesSource(geoUri: Uri): String? {
        val query = extractQueryValue(geoUri) ?: return null

        return parseLabeledCoordinates(query)?.let { "${it.first},${it.second}" }
            ?: query.takeIf { parseCoordinates(it) != null }
    }

    private fun extractQueryValue(geoUri: Uri): String? {
        val rawQuery = geoUri.encodedQuery ?: return null
        // Only a leading "q=" is stripped, so "z=10&q=x" is kept whole and then decoded.
        return Uri.decode(rawQuery.removePrefix("q="))
    }

    private fun parseCoordinates(value: String): LatLng? {
        // Accepts an optional minus sign and decimal part, but no plus sign, exponent or leading
        // dot, and performs no range check.
        val match = COORDINATES_REGEX.matchEntire(value) ?: return null
        val latitude = match.groupValues[LATITUDE_GROUP_INDEX].toDoubleOrNull() ?: return null
        val longitude = match.groupValues[LONGITUDE_GROUP_INDEX].toDoubleOrNull() ?: return null
        return LatLng(latitude, longitude)
    }

    private fun parseLabeledCoordinates(value: String): Triple<Double, Double, String>? {
        val match = COORDINATES_WITH_LABEL_REGEX.matchEntire(value) ?: return null
        val latitude = match.groupValues[LATITUDE_GROUP_INDEX].toDoubleOrNull() ?: return null
        val longitude = match.groupValues[LONGITUDE_GROUP_INDEX].toDoubleOrNull() ?: return null
        val label = match.groupValues[LABEL_GROUP_INDEX]
        return Triple(latitude, longitude, label)
    }

    private fun parseLabelFromBrackets(value: String): String? {
        // The greedy prefix makes the group capture the last bracket pair, so "a(b)(c)" yields
        // "c".
        val match = ANY_VALUE_WITH_LABEL_REGEX.matchEntire(value) ?: return null
        return match.groupValues.getOrNull(BRACKET_LABEL_GROUP_INDEX)
            ?.takeIf { it.isNotBlank() }
    }

    companion object {
        private const val LATITUDE_GROUP_INDEX = 1
        private const val LONGITUDE_GROUP_INDEX = 2
        private const val LABEL_GROUP_INDEX = 3
        private const val BRACKET_LABEL_GROUP_INDEX = 1

        /**
         * Group 1 is the latitude and group 2 the longitude, with whitespace allowed around each
         * number and the comma. The labelled form adds group 3 inside trailing brackets.
         */
        private val COORDINATES_REGEX = Regex("""^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*$""")
        private val COORDINATES_WITH_LABEL_REGEX = Regex("""^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*\((.*)\)\s*$""")
        private val ANY_VALUE_WITH_LABEL_REGEX = Regex("""^\s*.*\((.*)\)\s*$""")
    }
}
