/*
 * Splits a place label at its first comma into a title and a subtitle. A label that is a
 * coordinate pair is kept whole as the title and gets no subtitle.
 */
package net.ixdavel.multiplatform.navigation.ui.utils

import net.ixdavel.multiplatform.navigation.model.Routable

object LabelParser {
    fun parseTitle(routable: Routable) = parseTitle(routable.label)
    /**
     * For example, "Main St 5, Springfield" gives "Main St 5", while "48.1, 11.5" is returned
     * unchanged.
     */
    fun parseTitle(label: String): String = label.takeIf { isLatLngLabel(it) } ?: label.split(",").first().trim()

    fun parseSubtitle(routable: Routable) = parseSubtitle(routable.label)
    /**
     * The limit of 2 keeps later commas in the subtitle, so "A, B, C" gives "B, C". A label with
     * no comma, or with only blanks after the comma, gives null.
     */
    fun parseSubtitle(label: String): String? = label
        .takeUnless { isLatLngLabel(it) }
        ?.split(",", limit = 2)
        ?.takeIf { it.size > 1 }
        ?.last()
        ?.trim()
        ?.takeUnless { it.isEmpty() }

    // Matches labels of the form "latitude,longitude".
    private const val LAT_LNG_REGEX = "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$"
    /**
     * The pattern is anchored, so the whole label must match it. Latitude must be in -90..90 and
     * longitude in -180..180.
     */
    fun isLatLngLabel(label: String): Boolean {
        return Regex(LAT_LNG_REGEX).find(label) != null
    }
}
