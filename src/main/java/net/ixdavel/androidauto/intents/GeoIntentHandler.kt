/*
 * Turns an incoming intent whose data URI uses the geo scheme into a Routable for navigation, and
 * returns null for any other intent. handle checks the scheme, then parseGeoIntentRoutable runs
 * the data string through GeoIntentParser. It prefers a routable built from coordinates and
 * otherwise builds a SearchIntentRoutable from the URL-decoded label. Any exception raised along
 * the way is logged, reported to analytics and turned into a null result, so callers get either a
 * routable or null.
 */
package net.ixdavel.androidauto.intents

import android.content.Intent
import java.net.URLDecoder
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.extensions.createWithFormattedLabel
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.ui.intent.GeoIntentParser

internal class GeoIntentHandler {

    /**
     * The result is null both for intents without the geo scheme and for geo intents that fail to
     * parse, so the caller cannot tell the two apart.
     */
    fun handle(intent: Intent): Routable? {
        return try {
            when {
                isGeoIntent(intent) -> {
                    parseGeoIntentRoutable(intent.dataString)
                }
                else -> null
            }
        } catch (e: Exception) {
            GMLog.e(e)
            GMAnalytics.postError(e)
            null
        }
    }

    private fun isGeoIntent(intent: Intent): Boolean {
        return intent.data?.scheme == GEO_SCHEME
    }

    @Throws(Exception::class)
    private fun parseGeoIntentRoutable(dataString: String?): Routable {
        if (dataString == null) {
            throw Exception("Data string mut not be null")
        }
        val result = GeoIntentParser.parse(dataString)
        val latLng = result.latLng
        // A position of exactly 0.0, 0.0 is treated as missing; the label is then used as a search query
        if (latLng != null && (latLng.latitude != 0.0 || latLng.longitude != 0.0)) {
            // A non-empty label is first passed to RoutableFactory.create, and the formatted-label
            // routable is used if that returns null; a null or empty label goes straight to the
            // formatted-label routable.
            val routable = result.label
                ?.takeIf { it.isNotEmpty() }
                ?.let { RoutableFactory.create(latLng, it) ?: RoutableFactory.createWithFormattedLabel(latLng) }
                ?: RoutableFactory.createWithFormattedLabel(latLng)
            if (routable != null) {
                return routable
            }
        }
        // Reached when the position is missing or 0.0, 0.0, or no routable was built; without a
        // label there is nothing to search for.
        val label = result.label ?: throw Exception("Could not process data")
        // The label is URL-decoded as UTF-8, so a query such as "coffee%20shop" becomes "coffee
        // shop"; a malformed escape makes decode throw, which handle catches.
        return SearchIntentRoutable(URLDecoder.decode(label, UTF_8))
    }

    /**
     * Routable that carries only a free-text search query instead of a resolved position.
     */
    data class SearchIntentRoutable(
        val query: String,
    ) : Routable {

        override val destinationStreetName: String? = null

        override val id: String
            get() = TODO("Not yet implemented")
        override val label: String
            get() = TODO("Not yet implemented")
        override val latLng: LatLng
            get() = TODO("Not yet implemented")
    }

    companion object {
        const val GEO_SCHEME = "geo"
        const val UTF_8 = "UTF-8"
    }
}
