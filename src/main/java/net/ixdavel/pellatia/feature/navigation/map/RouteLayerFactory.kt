/*
 * Builds the three Mapbox style layers that draw a route from one GeoJSON source: a wide outline
 * line, a narrower fill line, and a circle for the end of the route. Both line layers follow one
 * zoom-to-width curve, with the outline adding a fixed offset at every stop. Both take their
 * colour from per-feature properties, so one pair of layers can draw routes coloured by any
 * feature creator that fills the source. The circle layer uses fixed colours and its own zoom
 * curves, and each call returns a new layer object.
 */
package net.ixdavel.pellatia.feature.navigation.map

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

object RouteLayerFactory {

    /**
     * Added to every width stop of the outline layer, so at each stop the outline is 4 wider than
     * the fill, for example 15 against 11 at zoom 16.
     */
    private const val OUTLINE_WIDTH_OFFSET = 4f
    private const val LINE_WIDTH_MIN = 1f
    private const val LINE_WIDTH_MIDDLE = 11f
    private const val LINE_WIDTH_MAX = 25f
    /**
     * Zoom levels paired with the width constants above. Between stops the width changes linearly,
     * so at zoom 18 the fill is 11 + (25 − 11) × 2/4 = 18 and the outline is 22. Outside this
     * range Mapbox holds the value of the nearest stop.
     */
    private const val LINE_ZOOM_STOP_MIN = 1f
    private const val LINE_ZOOM_STOP_MIDDLE = 16f
    private const val LINE_ZOOM_STOP_MAX = 20f
    private const val CIRCLE_COLOR = "#ffffff"
    private const val CIRCLE_STROKE_COLOR = "#606060"

    fun createOutlineLayer(layerId: String, sourceId: String): LineLayer {
        // Round caps and joins keep the thick line smooth at bends and ends, and each feature's
        // line colour is read from its "outline-color" property.
        return LineLayer(layerId, sourceId).withProperties(
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineWidth(
                interpolate(
                    linear(), Expression.zoom(),
                    stop(
                        LINE_ZOOM_STOP_MIN,
                        LINE_WIDTH_MIN + OUTLINE_WIDTH_OFFSET
                    ),
                    stop(
                        LINE_ZOOM_STOP_MIDDLE,
                        LINE_WIDTH_MIDDLE + OUTLINE_WIDTH_OFFSET
                    ),
                    stop(
                        LINE_ZOOM_STOP_MAX,
                        LINE_WIDTH_MAX + OUTLINE_WIDTH_OFFSET
                    )
                )
            ),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
            PropertyFactory.lineColor(get("outline-color"))
        )
    }

    fun createFillLayer(layerId: String, sourceId: String): LineLayer {
        return LineLayer(layerId, sourceId).apply {
            // Uses the same width curve as the outline but without the offset, and reads each
            // feature's colour from its "fill-color" property.
            setProperties(
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineWidth(
                    interpolate(
                        linear(), Expression.zoom(),
                        stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN),
                        stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE),
                        stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX)
                    )
                ),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                PropertyFactory.lineColor(get("fill-color"))
            )
        }
    }

    /**
     * Lays the circle flat on the map plane when the camera tilts. Its radius grows from 5 at zoom
     * 10 through 8 at zoom 16 to 17 at zoom 20, giving 12.5 at zoom 18. The grey stroke thickens
     * from 1.5 to 3 over the same zoom range.
     */
    fun createEndOfRouteCircleLayer(layerId: String, sourceId: String): CircleLayer {
        return CircleLayer(layerId, sourceId).withProperties(
            PropertyFactory.circlePitchAlignment(Property.CIRCLE_PITCH_ALIGNMENT_MAP),
            PropertyFactory.circleColor(CIRCLE_COLOR),
            PropertyFactory.circleStrokeColor(CIRCLE_STROKE_COLOR),
            PropertyFactory.circleStrokeWidth(
                interpolate(
                    linear(), zoom(),
                    stop(10, 1.5f),
                    stop(16, 2f),
                    stop(20, 3f)
                )
            ),
            PropertyFactory.circleRadius(
                interpolate(
                    linear(),
                    Expression.zoom(),
                    stop(10, 5f),
                    stop(16, 8f),
                    stop(20, 17f)
                )
            )
        )
    }

}
