package net.ixdavel.multiplatform.navigation.ui.intent

import java.net.URLDecoder
import net.ixdavel.multiplatform.core.model.LatLng

/**
 * Reads geo URIs (RFC 5870 and the common Android form): "geo:52.37,9.73",
 * "geo:0,0?q=52.37,9.73(Label)" and "geo:0,0?q=Some+Address". The position is null where none is
 * given (0,0 stands for none); the label is the name in parentheses, or the query when it is no
 * position.
 */
object GeoIntentParser {

    private val POSITION = Regex("""^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)""")
    private val LABEL = Regex("""\(([^)]*)\)\s*$""")

    fun parse(data: String): GeoIntent {
        val content = data.removePrefix("geo:")
        val path = content.substringBefore('?').substringBefore(';')
        val query = content.substringAfter('?', "").split('&')
            .firstOrNull { it.startsWith("q=") }?.removePrefix("q=")
            ?.let { try { URLDecoder.decode(it, "UTF-8") } catch (e: IllegalArgumentException) { it } }

        val queryPosition = query?.let(::position)
        val label = query?.let { LABEL.find(it)?.groupValues?.get(1) }
            ?: query?.takeIf { queryPosition == null && it.isNotBlank() }
        val latLng = queryPosition ?: position(path)
        return GeoIntent(latLng?.takeUnless { it.latitude == 0.0 && it.longitude == 0.0 }, label?.trim())
    }

    private fun position(text: String): LatLng? =
        POSITION.find(text)?.destructured?.let { (latitude, longitude) -> LatLng(latitude.toDouble(), longitude.toDouble()) }

    data class GeoIntent(val latLng: LatLng?, val label: String?)
}
