/*
 * Opens a preview for a directions link in which each path segment holds a stop as
 * latitude,longitude with an optional title, plus an optional start in the from query parameter.
 * parseRoutable turns one such string into a Stop when a title is present, or a
 * ReverseGeoCodeRoutable when not. Segments it cannot parse are logged and dropped instead of
 * failing the link. consume needs at least one parsed stop, then posts analytics, shows the
 * preview and clears the intent's data, after which canConsume is false for that intent.
 */
package net.ixdavel.pellatia.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler

/**
 * Parses a directions deep link and opens its stops in the preview.
 */
class DirectionsDeepLinkConsumer(private val previewHandler: PreviewHandler) : IntentConsumer {

    private companion object {
        const val SUPPORTED_PATH = "directions"
        const val QUERY_PARAMETER_FROM = "from"

        const val INDEX_LATITUDE: Int = 0

        const val INDEX_LONGITUDE: Int = 1

        const val INDEX_TITLE: Int = 2
    }

    override fun canConsume(intent: Intent): Boolean {
        // A substring match on the whole URI string, so "directions" anywhere in host, path or
        // query is accepted here. Whether there are real stops is only checked in consume.
        return intent.dataString?.contains(SUPPORTED_PATH) == true
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // With null data the comparison gives null, not false, so this guard passes and the empty
        // stop list below returns false instead.
        if (intent.dataString?.contains(SUPPORTED_PATH) == false) {
            return false
        }
        val preferredStart = parseStart(intent)
        val stops = parseStops(intent)


        if (stops.isEmpty()) return false

        GMAnalytics.postEvent(
            "DeepLink",
            "Destination deep link used",
            mapOf(" data " to "${intent?.dataString}")
        )

        previewHandler.showPreview(
            preferredStart?.run {
                Preview.StartLocation(latLng, label)
            },
            stops
        )
        gmLogDebug { "Destination deep link used |${intent.dataString}" }
        intent.data = null
        return true
    }

    /**
     * Example: /directions/53.55,9.96,Home/53.6,10.0 gives the segments directions,
     * 53.55,9.96,Home and 53.6,10.0. The first fails to parse and is logged and dropped, which
     * leaves a Stop named Home and a reverse-geocoded stop.
     */
    private fun parseStops(intent: Intent?): List<Routable> {
        return intent?.data?.pathSegments?.filterNotNull()
            ?.toMutableList()
            ?.mapNotNull { parseRoutable(it) }
            ?: listOf()
    }

    private fun parseStart(intent: Intent?): Routable? {
        return intent?.data?.getQueryParameter(QUERY_PARAMETER_FROM)?.run {
            parseRoutable(this)
        }
    }

    private fun parseRoutable(stop: String): Routable? {
        try {
            // Only index 2 is read as the title, so a title containing commas is cut at its first
            // comma. Fewer than two parts, or a non-numeric coordinate, throws and ends in null.
            val stopRaw = stop.split(",")
            val latlng =
                LatLng(latitude = stopRaw[INDEX_LATITUDE].toDouble(),longitude = stopRaw[INDEX_LONGITUDE].toDouble())
            val title = stopRaw.getOrNull(INDEX_TITLE)
            return if (title != null) {
                Stop(latlng, title)
            } else {
                PreviewHandler.ReverseGeoCodeRoutable(latlng)
            }

        } catch (e: Exception) {
            GMLog.e(e)
        }

        return null
    }

    data class Stop(override val latLng: LatLng, override val label: String) : Routable {
        /**
         * The id is the label followed by a colon, so two stops with the same title share an id
         * whatever their position.
         */
        override val id: String
            get() = "$label:"

        override val destinationStreetName: String?
            get() = null
    }
}
