/*
 * Shared feedback constants: an OpenStreetMap search URL template and a polyline length.
 */
package net.ixdavel.pellatia.feedback

object FeedbackConstants {
    const val OSM_QUERY = "https://www.openstreetmap.org/search?query=%f,%f"

    const val POLYLINE_LENGTH = 3
}
