/*
 * Builds Mapbox style layers for a route: an outline line and a fill line that share one
 * zoom-width curve, a dotted icon layer placed along the line, and a circle layer for stop
 * markers. Each method only returns a configured layer for the given layer and source ids; adding
 * it to a style, ordering it and supplying the feature properties and icon image it reads are left
 * to the caller.
 */
package net.ixdavel.pellatia.core.map.layer

import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circlePitchAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolAvoidEdges
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSpacing
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

object RouteLayerFactory {

    /**
     * Id of the icon image that the dotted layer draws; an image with this id has to be present in
     * the map style, or no dots appear.
     */
    const val DOTTED_LINE_CIRCLE = "dotted-line-circle"

    private const val CIRCLE_COLOR = "#ffffff"
    private const val CIRCLE_STROKE_COLOR = "#606060"
    private val LINE_WIDTH_MIDDLE = 11f
    private val LINE_ZOOM_STOP_MAX = 20f
    /**
     * Added to every width stop of the outline, so at any zoom the outline is exactly 4 px wider
     * than the fill; with the fill drawn on top, 2 px of outline show on each side.
     */
    private val OUTLINE_WIDTH_OFFSET = 4f
    private val LINE_ZOOM_STOP_MIDDLE = 16f
    private val LINE_WIDTH_MAX = 25f
    private val LINE_ZOOM_STOP_MIN = 1f
    private val LINE_WIDTH_MIN = 1f

    /**
     * Width rises linearly from 5 px at zoom 1 to 15 px at zoom 16 and 29 px at zoom 20; at zoom
     * 8.5, halfway from 1 to 16, it is 10 px against the fill's 6 px. Color is read from each
     * feature's outline-color property.
     */
    fun createOutlinedRouteLayer(layerId: String, sourceId: String): LineLayer {
        return LineLayer(layerId, sourceId)
            .withProperties(
                lineCap(Property.LINE_CAP_ROUND),
                lineWidth(
                    interpolate(
                        linear(), zoom(),
                        stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN + OUTLINE_WIDTH_OFFSET),
                        stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE + OUTLINE_WIDTH_OFFSET),
                        stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX + OUTLINE_WIDTH_OFFSET)
                    )
                ),
                lineJoin(Property.LINE_JOIN_ROUND),
                lineColor(get("outline-color"))
            )
    }

    /**
     * Same zoom curve as the outline without the offset; color is read from each feature's
     * fill-color property.
     */
    fun createFilledRouteLayer(layerId: String, sourceId: String) =
        LineLayer(layerId, sourceId).withProperties(
            lineCap(Property.LINE_CAP_ROUND),
            lineWidth(
                interpolate(
                    linear(), zoom(),
                    stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN),
                    stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE),
                    stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX)
                )
            ),
            lineJoin(Property.LINE_JOIN_ROUND),
            lineColor(get("fill-color"))
        )

    fun createDottedRouteLayer(layerId: String, sourceId: String): SymbolLayer {

        // setMinZoom hides the whole layer below zoom 10, and the empty text field keeps the
        // symbols icon-only.
        return SymbolLayer(layerId, sourceId).withProperties(
            symbolPlacement(Property.SYMBOL_PLACEMENT_LINE),
            symbolSpacing(
                interpolate(
                    linear(), zoom(),
                    stop(9.9f, 8.0f),
                    stop(10.0f, 8.0f),
                    stop(18.0f, 12.0f),
                    stop(18.1f, 12.0f)
                )
            ),
            symbolAvoidEdges(false),
            iconIgnorePlacement(true),
            iconAllowOverlap(true),
            iconSize(
                interpolate(
                    linear(), zoom(),
                    stop(10.0f, 0.5f),
                    stop(20.0f, 1.0f)
                )
            ),
            iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
            iconImage(DOTTED_LINE_CIRCLE),
            textField("")
        ).apply { setMinZoom(10.0f) }
    }

    /**
     * scale multiplies only the radius, not the stroke: with scale 1.5 a marker has a 12 px radius
     * at zoom 16 while its stroke stays 2 px. Map pitch alignment keeps the circles flat on a
     * tilted map.
     */
    fun createStopMarkerLayer(layerId: String, sourceId: String, scale: Float = 1f): CircleLayer {
        return CircleLayer(layerId, sourceId).withProperties(
            circlePitchAlignment(Property.CIRCLE_PITCH_ALIGNMENT_MAP),
            circleColor(CIRCLE_COLOR),
            circleStrokeColor(CIRCLE_STROKE_COLOR),
            circleStrokeWidth(
                interpolate(
                    linear(), zoom(),
                    stop(10, 1.5f),
                    stop(16, 2.0f),
                    stop(20, 3.0f)
                )
            ),
            circleRadius(
                interpolate(
                    linear(), zoom(),
                    stop(10, 5.0f * scale),
                    stop(16, 8.0f * scale),
                    stop(20, 17.0f * scale)
                )
            )
        )
    }
}
