/*
 * Turns a waypoint list into drawable lines, with createColoredFeatures shared by the coloring
 * creators. It walks the segments between consecutive waypoints and starts a new line wherever the
 * fill color changes.
 */
package net.ixdavel.multiplatform.navigation.ui.map.route.feature

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Cuts a route into lines to draw, each with its drawing properties ("fill-color",
 * "outline-color").
 */
fun interface RouteFeatureCreator {

    fun createFeatures(waypoints: List<Route.Waypoint>): List<RouteFeature>

    data class RouteFeature(
        val polyline: List<LatLng>,
        val properties: Map<String, Any>,
    )

    companion object {
        const val FILL_COLOR = "fill-color"
        const val OUTLINE_COLOR = "outline-color"

        /**
         * One line per run of consecutive segments that share a fill color.
         */
        fun createColoredFeatures(
            waypoints: List<Route.Waypoint>,
            outlineColor: (fillColor: String) -> String,
            fillColor: (Route.Waypoint) -> String,
        ): List<RouteFeature> {
            val features = mutableListOf<RouteFeature>()
            var polyline = mutableListOf<LatLng>()
            var color: String? = null
            // Segment i runs from waypoint i to waypoint i+1 and takes its color from waypoint i.
            // With fewer than two waypoints the loop does not run and the result is empty.
            for (index in 0 until waypoints.size - 1) {
                val segmentColor = fillColor(waypoints[index])
                if (segmentColor != color && polyline.isNotEmpty()) {
                    features += RouteFeature(polyline, mapOf(FILL_COLOR to color!!, OUTLINE_COLOR to outlineColor(color)))
                    // The new line starts at the segment's first point, so neighbouring lines
                    // meet: colors red, red, blue over A-B, B-C, C-D give a red line [A, B, C] and
                    // a blue line [C, D].
                    polyline = mutableListOf(waypoints[index].latLng)
                }
                if (polyline.isEmpty()) polyline.add(waypoints[index].latLng)
                polyline.add(waypoints[index + 1].latLng)
                color = segmentColor
            }
            if (polyline.size > 1 && color != null) {
                features += RouteFeature(polyline, mapOf(FILL_COLOR to color, OUTLINE_COLOR to outlineColor(color)))
            }
            return features
        }
    }
}
