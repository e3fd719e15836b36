/*
 * Draws a short turn arrow on a Mapbox map around the next maneuver of the active route and keeps
 * it current as the location changes. Each location update during navigation runs
 * updateTurnArrows. It clears the arrow when the route is detached. Otherwise it asks getArrowPath
 * for up to 20 m of route before and after the maneuver waypoint, which trim cuts to length. The
 * path is written as a line feature plus a head point with a heading into one GeoJSON source, and
 * four layers read that source. lastArrowPath holds the last drawn path so repeated identical
 * updates skip the source write, and clearAll resets it on navigation start and stop.
 */
package net.ixdavel.pellatia.feature.navigation.maneuver

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.feature.navigation.R
import kotlin.math.abs

/**
 * Layers are anchored below referenceLayer, so that layer must already exist in the style when
 * initLayers runs.
 */
class TurnArrowLayer(
        private val navigationSdk: NavigationSdk,
        private val routeDetachStateProvider: RouteDetachStateProvider,
        private val referenceLayer: String) : MapboxLayer(referenceLayer),
        LocationProvider.LocationUpdateListener,
        NavigationEventHandler.OnNavigationStartedListener,
        NavigationEventHandler.OnNavigationStoppedListener {

    private companion object {
        const val ARROW_HEAD_ICON = "arrow-head"

        const val ARROW_HEAD_OUTLINE_ICON = "arrow-head-outline"

        const val TURN_ARROW_LAYER = "turn-arrow-layer"

        const val TURN_ARROW_OUTLINE_LAYER = "turn-arrow-outline-layer"

        const val TURN_ARROW_HEAD_LAYER = "turn-arrow-head-layer"

        const val TURN_ARROW_HEAD_OUTLINE_LAYER = "turn-arrow-head-outline-layer"

        const val TURN_ARROW_SOURCE = "turn-arrow-source"

        const val TURN_ARROW_COLOR = "#ffffff"

        const val TURN_ARROW_OUTLINE_COLOR = "#999999"

        const val ARROW_LENGTH_METERS = 40.0

        /**
         * Scale factors applied to the shared width stops; the outline factor is larger so the
         * grey line shows around the white one, e.g. at zoom 16 the widths are 11 * 0.4 = 4.4 and
         * 11 * 0.5 = 5.5.
         */
        const val WIDTH_REDUCTION = 0.4f

        const val WIDTH_REDUCTION_OUTLINE = 0.5f

        /**
         * Icon size stops matched by index to the three zoom stops; the head layer multiplies each
         * by 0.9.
         */
        private val ARROW_HEAD_SIZE_STEPS = floatArrayOf(0.1f, 0.5f, 1.0f)

        // Line widths per zoom stop, from far to close zoom levels.
        private const val LINE_WIDTH_MIN = 1.0f
        private const val LINE_WIDTH_MIDDLE = 11.0f
        private const val LINE_WIDTH_MAX = 25.0f
        private const val LINE_ZOOM_STOP_MIN = 1.0f
        private const val LINE_ZOOM_STOP_MIDDLE = 16.0f
        private const val LINE_ZOOM_STOP_MAX = 20.0f
        /**
         * Maneuvers of these kinds get an empty arrow path, so no arrow is drawn for them.
         */
        private val INVALID_TURN_COMMANDS = arrayOf(
                TurnCommand.UTURN,
                TurnCommand.DESTINATION
        )
    }

    /**
     * Last path sent to the source; compared by list equality to skip unchanged updates, and reset
     * by clearAll so the next update always redraws.
     */
    private var lastArrowPath: List<LatLng> = emptyList()

    override fun addImages() {
       addImageResource(ARROW_HEAD_ICON, R.drawable.ic_turn_arrow_head)
       addImageResource(ARROW_HEAD_OUTLINE_ICON, R.drawable.ic_turn_arrow_head_outline)
    }

    override fun initLayers() {
        // Width is interpolated linearly between zoom stops, e.g. at zoom 18 (halfway between 16
        // and 20) it is 4.4 + (10 - 4.4) / 2 = 7.2.
        val turnArrowLayer = LineLayer(TURN_ARROW_LAYER, TURN_ARROW_SOURCE).withProperties(
                lineWidth(interpolate(
                        Expression.linear(),
                        zoom(),
                        stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN * WIDTH_REDUCTION),
                        stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE * WIDTH_REDUCTION),
                        stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX * WIDTH_REDUCTION)
                )),
                lineCap(Property.LINE_CAP_ROUND),
                lineJoin(Property.LINE_JOIN_ROUND),
                lineColor(TURN_ARROW_COLOR)
        )
        turnArrowLayer.minZoom = 12.5f
        // Resulting stacking from bottom to top: head outline, line outline, arrow line, arrow
        // head, all under referenceLayer.
        addLayerBelow(turnArrowLayer, referenceLayer)

        val turnArrowOutlineLayer = LineLayer(TURN_ARROW_OUTLINE_LAYER, TURN_ARROW_SOURCE).withProperties(
                lineWidth(interpolate(
                        Expression.linear(),
                        zoom(),
                        stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN * WIDTH_REDUCTION_OUTLINE),
                        stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE * WIDTH_REDUCTION_OUTLINE),
                        stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX * WIDTH_REDUCTION_OUTLINE)
                )),
                lineCap(Property.LINE_CAP_ROUND),
                lineColor(TURN_ARROW_OUTLINE_COLOR)
        )
        turnArrowOutlineLayer.minZoom = 12.5f
        addLayerBelow(turnArrowOutlineLayer, TURN_ARROW_LAYER)

        // The arrow head is drawn slightly smaller than its outline.
        val turnArrowHeadLayer = SymbolLayer(TURN_ARROW_HEAD_LAYER, TURN_ARROW_SOURCE).withProperties(
                iconImage(ARROW_HEAD_ICON),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                iconAllowOverlap(true),
                iconSize(interpolate(
                        Expression.linear(),
                        zoom(),
                        stop(LINE_ZOOM_STOP_MIN, ARROW_HEAD_SIZE_STEPS[0] * 0.9f),
                        stop(LINE_ZOOM_STOP_MIDDLE, ARROW_HEAD_SIZE_STEPS[1] * 0.9f),
                        stop(LINE_ZOOM_STOP_MAX, ARROW_HEAD_SIZE_STEPS[2] * 0.9f)
                )),
                iconIgnorePlacement(true),
                iconRotate(get("heading")))
        // Only the head feature carries type "point", so the line feature never renders as an
        // icon; the line layers draw only line geometry and so skip the point.
        turnArrowHeadLayer.setFilter(eq(get("type"), literal("point")))
        turnArrowHeadLayer.minZoom = 12.5f
        // The head sits above the white line so the line's round cap does not cover the icon.
        addLayerAbove(turnArrowHeadLayer, TURN_ARROW_LAYER)

        val turnArrowHeadOutlineLayer = SymbolLayer(TURN_ARROW_HEAD_OUTLINE_LAYER, TURN_ARROW_SOURCE).withProperties(
                iconImage(ARROW_HEAD_OUTLINE_ICON),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                iconAllowOverlap(true),
                iconSize(interpolate(
                        Expression.linear(),
                        zoom(),
                        stop(LINE_ZOOM_STOP_MIN, ARROW_HEAD_SIZE_STEPS[0]),
                        stop(LINE_ZOOM_STOP_MIDDLE, ARROW_HEAD_SIZE_STEPS[1]),
                        stop(LINE_ZOOM_STOP_MAX, ARROW_HEAD_SIZE_STEPS[2])
                )),
                iconIgnorePlacement(true),
                iconRotate(get("heading")))
        turnArrowHeadOutlineLayer.setFilter(eq(get("type"), literal("point")))
        turnArrowHeadOutlineLayer.minZoom = 12.5f
        // Placed under the outline line so the grey head outline stays behind both lines.
        addLayerBelow(turnArrowHeadOutlineLayer, TURN_ARROW_OUTLINE_LAYER)
    }

    override fun initSources() {
        // The source has a lower minimum zoom (12) than the layers (12.5). A tolerance of 1.0 sets
        // how strongly geometry is simplified.
        addSource(TURN_ARROW_SOURCE, GeoJsonOptions().withMinZoom(12).withTolerance(1.0f))
    }

    /**
     * Exceptions are logged rather than rethrown, so a failure in one update does not break the
     * location listener; nothing is done while navigation is inactive.
     */
    override fun onLocationUpdated(location: Location) {
        try {
            if (navigationSdk.navigationActive) {
                updateTurnArrows()
            }
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    private fun updateTurnArrows() {
        // When detached, the arrow is removed through post and no path is computed.
        if (routeDetachStateProvider.detached) {
            post { clearAll() }
            return
        }
        // Path building, the comparison with lastArrowPath and the source update all run inside
        // the executeAsync block.
        executeAsync {
            val arrowPath = getArrowPath()
            if (arrowPath == lastArrowPath) return@executeAsync
            lastArrowPath = arrowPath

            val features: MutableList<Feature> = mutableListOf()
            val arrowLine = MapboxEntityConverter.toLineString(arrowPath)
            features.add(Feature.fromGeometry(arrowLine))
            // A head needs a final segment to derive its heading, so a single-point path gets only
            // the line feature.
            if (arrowPath.size > 1) {
                val arrowEndPoint = arrowPath[arrowPath.size - 2]
                val headPoint = MapboxEntityConverter.convertToFeature(arrowPath.last())
                // Heading runs from the second-to-last to the last point, so the map-aligned icon
                // points along the arrow's final segment.
                headPoint.addNumberProperty("heading", Geodesy.getHeading(arrowEndPoint, arrowPath.last()))
                headPoint.addStringProperty("type", "point")
                features.add(headPoint)
            }
            updateSource(TURN_ARROW_SOURCE, FeatureCollection.fromFeatures(features))
        }
    }

    /**
     * Builds the arrow in travel order: the route leading up to the maneuver waypoint, then the
     * route after it. The maneuver waypoint ends the first half and starts the second. It returns
     * empty when no route progress exists, when the next maneuver is a U-turn or destination, or
     * when any step throws.
     */
    private fun getArrowPath(): List<LatLng> {
        navigationSdk.navigationState?.routeProgress?.let { routeProgress ->
            try {
                INVALID_TURN_COMMANDS.forEach {
                    if (it == routeProgress.nextManeuver.turnInfo.turnCommand) {
                        return emptyList()
                    }
                }
                // Waypoints from the start up to and including the maneuver, reversed so trimming
                // measures backwards from the maneuver point.
                val routeTail = routeProgress.route.waypoints
                        .subList(0, routeProgress.nextManeuver.waypointIndex + 1)
                        .reversed()
                        .map {
                            it.latLng
                        }
                // After trimming, the list is reversed again so it runs toward the maneuver.
                val arrowPathAdapted = trim(routeTail, Length.fromMeters(20.0)).reversed().toMutableList()
                // Waypoints from the maneuver to the route end, trimmed forwards to 20 m past the
                // maneuver.
                val routeHead = routeProgress.route.waypoints
                        .subList(routeProgress.nextManeuver.waypointIndex, routeProgress.route.waypoints.size)
                        .map {
                            it.latLng
                        }
                arrowPathAdapted.addAll(trim(routeHead, Length.fromMeters(20.0)))
                return arrowPathAdapted
            } catch (e: Exception) {
                // An out-of-range waypointIndex makes subList throw, and this case yields no
                // arrow.
                return emptyList()
            }
        }
        return emptyList()
    }

    /**
     * Keeps points from the start of line until their summed length reaches distance. When the
     * next segment would pass it, the walk ends on a point interpolated along that segment.
     * Example with distance 20 m and segments AB = 15 m, BC = 10 m: B is kept (15 ≤ 20), then 15 +
     * 10 > 20 adds a point 5 m from B toward C. An empty list returns empty, and a line shorter
     * than distance is returned whole.
     */
    private fun trim(line: List<LatLng>, distance: Length): List<LatLng> {
        val resultList = mutableListOf<LatLng>()
        var accumulatedDistance = Length.ZERO
        line.forEachIndexed { iter: Int, point: LatLng ->
            if (iter == 0) {
                resultList.add(point)
            } else {
                val lastPoint = resultList.last()
                val distanceToLastPoint = Geodesy.pointToPointDistance(lastPoint, point)
                // The comparison is strict, so a point landing exactly at distance is kept and the
                // walk continues.
                if (accumulatedDistance.plus(distanceToLastPoint) > distance) {
                    resultList.add(Geodesy.shiftByPolarInDegrees(
                            resultList.last(),
                            Length.fromMeters(abs(accumulatedDistance.inMeters() - distance.inMeters())),
                            Geodesy.getHeading(resultList.last(), point)
                    ))
                    // The non-local return leaves trim itself, not just the lambda, ending the
                    // walk at the cut point.
                    return resultList;
                }
                resultList.add(point)
                accumulatedDistance = accumulatedDistance.plus(distanceToLastPoint)
            }
        }
        return resultList
    }

    /**
     * Clearing on start and stop keeps a previous route's arrow from staying on the map.
     */
    override fun onNavigationStarted(routable: Routable) {
        clearAll()
    }

    override fun onNavigationStopped() {
        clearAll()
    }

    override fun clearAll() {
        // lastArrowPath is reset along with the map data. Otherwise an unchanged path would match
        // it and be skipped, leaving the map empty.
        super.clearAll()
        lastArrowPath = emptyList()
    }
}
