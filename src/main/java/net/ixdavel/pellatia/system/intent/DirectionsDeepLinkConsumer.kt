/*
 * Turns a link containing "directions" into a multi-stop preview. Each URI path segment is tried
 * as a stop of the form "lat,lng[,title]", and segments that fail are skipped. The optional "from"
 * query parameter supplies the origin. consume posts analytics, starts the preview and logs, then
 * clears the intent's data, after which canConsume returns false for that intent.
 */
package net.ixdavel.pellatia.system.intent

import android.app.Activity
import android.content.Intent
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase

class DirectionsDeepLinkConsumer(private val startPreviewUseCase: StartPreviewUseCase) : IntentConsumer {

    override fun canConsume(intent: Intent): Boolean {
        // Substring test on the whole data string, so "directions" anywhere in it (host, path or
        // query) passes.
        return intent.dataString?.contains(SUPPORTED_PATH) == true
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // A null dataString is not equal to false, so an intent with no data gets past this check
        // and stops at the empty-stops return.
        if (intent.dataString?.contains(SUPPORTED_PATH) == false) {
            return false
        }
        val start: Routable? = parseStart(intent)
        // Segments are parsed in order. For ".../directions/48.2,16.3/47.1,15.4,Home", the
        // "directions" segment fails to parse and is dropped, which leaves two stops.
        val destinations: List<Routable> = parseStops(intent)

        // With no parsable stop there is nothing to preview, so the intent stays unconsumed and
        // its data is left in place.
        if (destinations.isEmpty()) {
            return false
        }

        GMAnalytics.postEvent(
            "DeepLink",
            "Destination deep link used",
            mapOf(" data " to "${intent.dataString}")
        )
        // The origin is rebuilt from its coordinates only, so a title given in "from" is dropped.
        startPreviewUseCase.startMultiModalPreview(
            stops = destinations,
            origin = start?.let { RoutableFactory.create(it.latLng) }
        )
        gmLogDebug(this) { "Destination deep link used |${intent.dataString}" }
        // Must come after the logging above, which reads dataString.
        intent.data = null
        return true
    }


    private fun parseStops(intent: Intent?): List<Routable> {
        val stopPaths: MutableList<String> = intent?.data?.pathSegments?.filterNotNull()
            ?.toMutableList() ?: return emptyList()
        val stops = ArrayList<Routable>()
        stopPaths.forEach { stopPath ->
            parseRoutable(stopPath)?.let { stops.add(it) }
        }
        return stops
    }

    private fun parseStart(intent: Intent?): Routable? {
        intent?.data?.getQueryParameter(QUERY_PARAMETER_FROM)?.let { rawStart ->
            return parseRoutable(rawStart)
        }
        return null
    }

    // Format: "latitude,longitude[,url-encoded title]"
    private fun parseRoutable(stop: String): Routable? {
        // Fewer than two fields (index out of bounds) or non-numeric coordinates are logged and
        // turned into null, so one bad segment does not stop the others.
        try {
            val parsedStop = stop.split(",")
            val latLng = LatLng(
                parsedStop[INDEX_LATITUDE].toDouble(),
                parsedStop[INDEX_LONGITUDE].toDouble()
            )
            // Fields after the third are ignored, so a title is cut at its first comma.
            val title = parsedStop.getOrNull(INDEX_TITLE)
            return title?.let {
                Stop(
                    latLng,
                    it
                )
            } ?: RoutableFactory.create(latLng)
        } catch (error: Exception) {
            GMLog.e(error)
            return null
        }
    }


    /**
     * Routable for a titled stop. Its id is built from the label alone, e.g. "Home:", whatever the
     * coordinates.
     */
    data class Stop(override val latLng: LatLng, override val label: String) : Routable {
        override val id: String
            get() = "$label:"
        override val destinationStreetName: String?
            get() = null
    }

    private companion object {
        const val INDEX_LATITUDE = 0
        const val INDEX_LONGITUDE = 1
        const val INDEX_TITLE = 2
        const val SUPPORTED_PATH = "directions"
        const val QUERY_PARAMETER_FROM = "from"
    }
}
