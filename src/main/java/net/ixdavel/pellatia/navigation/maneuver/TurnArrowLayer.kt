/*
 * Draws a short arrow on the map around the next maneuver of the active route. Each location
 * update during navigation runs updateTurnArrows: getArrowPath cuts up to 20 m of route before and
 * after the maneuver point with trim, and the result becomes a line feature plus an end-point
 * feature that carries a heading. Both features are written to one GeoJSON source. Four layers
 * read that source: a white body line, a grey outline line, and arrow-head and arrow-head-outline
 * icons. Starting or stopping navigation empties the source.
 */
package net.ixdavel.pellatia.navigation.maneuver

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import kotlin.math.abs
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
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer

/**
 * referenceLayer is the id of an existing map layer; the arrow body is placed directly above it,
 * and the other three layers are stacked relative to the body.
 */
class TurnArrowLayer(
    private val navigationSdk: NavigationSdk,
    private val routeDetachStateProvider: RouteDetachStateProvider,
    private val referenceLayer: String,
) : MapboxLayer(), LocationProvider.LocationUpdateListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private companion object {
        const val TURN_ARROW_LAYER = "turn-arrow-layer"

        const val TURN_ARROW_SOURCE = "turn-arrow-source"

        const val TURN_ARROW_OUTLINE_LAYER = "turn-arrow-outline-layer"

        const val TURN_ARROW_HEAD_LAYER = "turn-arrow-head-layer"

        const val TURN_ARROW_HEAD_OUTLINE_LAYER = "turn-arrow-head-outline-layer"

        const val TURN_ARROW_COLOR = "#ffffff"

        const val TURN_ARROW_OUTLINE_COLOR = "#999999"

        const val ARROW_HEAD_ICON = "arrow-head"

        const val ARROW_HEAD_OUTLINE_ICON = "arrow-head-outline"

        /**
         * Split in half by getArrowPath, so at most 20 m of route is kept on each side of the
         * maneuver point.
         */
        const val ARROW_LENGTH_METERS = 40.0

        private const val LINE_WIDTH_MIN = 1f // min zoom
        private const val LINE_WIDTH_MIDDLE = 11f
        private const val LINE_WIDTH_MAX = 25f // max zoom
        private const val LINE_ZOOM_STOP_MIN = 1f
        private const val LINE_ZOOM_STOP_MIDDLE = 16f
        private const val LINE_ZOOM_STOP_MAX = 20f

        /**
         * Scales the shared width stops, so at zoom 16 the body is 11 * 0.4 = 4.4 wide and the
         * outline is 11 * 0.5 = 5.5 wide, leaving about 0.55 of grey visible on each side.
         */
        const val WIDTH_REDUCTION = 0.4f

        const val WIDTH_REDUCTION_OUTLINE = WIDTH_REDUCTION + 0.1f

        /**
         * Icon scales at zoom 1, 16 and 20. The head layer uses 0.9 of each value, so the larger
         * outline icon stays visible around the head.
         */
        private val ARROW_HEAD_SIZE_STEPS = floatArrayOf(
            0.1f,
            0.5f,
            1.0f,
        )

        /**
         * For these maneuvers getArrowPath returns an empty path, and no arrow head is drawn.
         */
        private val INVALID_TURN_COMMANDS = arrayOf(
            TurnCommand.UTURN,
            TurnCommand.DESTINATION
        )
    }

    override fun addImages() {
        // These ids must match the iconImage values used by the symbol layers in initLayers.
        addImageResource(ARROW_HEAD_ICON, net.ixdavel.pellatia.navigation.R.drawable.ic_turn_arrow_head)
        addImageResource(ARROW_HEAD_OUTLINE_ICON, net.ixdavel.pellatia.navigation.R.drawable.ic_turn_arrow_head_outline)
    }

    override fun initLayers() {
        LineLayer(TURN_ARROW_LAYER, TURN_ARROW_SOURCE)
            .withProperties(
                PropertyFactory.lineWidth(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN * WIDTH_REDUCTION),
                        Expression.stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE * WIDTH_REDUCTION),
                        Expression.stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX * WIDTH_REDUCTION)
                    )
                ),
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                PropertyFactory.lineColor(TURN_ARROW_COLOR)
            )
            .also {
                // Every arrow layer is hidden below zoom 12.5, slightly above the source's min
                // zoom of 12.
                it.minZoom = 12.5f
                addLayerAbove(it, referenceLayer)
            }

        LineLayer(TURN_ARROW_OUTLINE_LAYER, TURN_ARROW_SOURCE)
            .withProperties(
                PropertyFactory.lineWidth(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN * WIDTH_REDUCTION_OUTLINE),
                        Expression.stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE * WIDTH_REDUCTION_OUTLINE),
                        Expression.stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX * WIDTH_REDUCTION_OUTLINE)
                    )
                ),
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineColor(TURN_ARROW_OUTLINE_COLOR)
            )
            .also {
                it.minZoom = 12.5f
                // The outline sits under the body, so only its wider rim shows.
                addLayerBelow(it, TURN_ARROW_LAYER)
            }

        SymbolLayer(TURN_ARROW_HEAD_LAYER, TURN_ARROW_SOURCE)
            .withProperties(
                PropertyFactory.iconImage(ARROW_HEAD_ICON),
                PropertyFactory.iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(LINE_ZOOM_STOP_MIN, ARROW_HEAD_SIZE_STEPS[0] * 0.9f),
                        Expression.stop(LINE_ZOOM_STOP_MIDDLE, ARROW_HEAD_SIZE_STEPS[1] * 0.9f),
                        Expression.stop(LINE_ZOOM_STOP_MAX, ARROW_HEAD_SIZE_STEPS[2] * 0.9f)
                    )
                ),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconRotate(Expression.get("heading"))
            )
            .also {
                // Only the end-point feature has type "point", so the symbol layers ignore the
                // line feature.
                it.filter = Expression.eq(Expression.get("type"), Expression.literal("point"))
                it.minZoom = 12.5f
                addLayerAbove(it, TURN_ARROW_LAYER)
            }



        SymbolLayer(TURN_ARROW_HEAD_OUTLINE_LAYER, TURN_ARROW_SOURCE)
            .withProperties(
                PropertyFactory.iconImage(ARROW_HEAD_OUTLINE_ICON),
                PropertyFactory.iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(LINE_ZOOM_STOP_MIN, ARROW_HEAD_SIZE_STEPS[0]),
                        Expression.stop(LINE_ZOOM_STOP_MIDDLE, ARROW_HEAD_SIZE_STEPS[1]),
                        Expression.stop(LINE_ZOOM_STOP_MAX, ARROW_HEAD_SIZE_STEPS[2])
                    )
                ),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconRotate(Expression.get("heading"))
            )
            .also {
                it.filter = Expression.eq(Expression.get("type"), Expression.literal("point"))
                it.minZoom = 12.5f
                // The resulting stack from bottom to top is: head outline, line outline, body,
                // head.
                addLayerBelow(it, TURN_ARROW_OUTLINE_LAYER)
            }


    }

    override fun initSources() {
        addSource(
            TURN_ARROW_SOURCE,
            GeoJsonOptions()
                .withMinZoom(12)
                .withTolerance(1f)
        )
    }

    override fun onLocationUpdated(location: Location) {
        try {
            // Arrows are only recomputed while navigation is active; otherwise the source keeps
            // whatever it last held.
            if(navigationSdk.navigationActive) {
                updateTurnArrows()
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed, so one bad update cannot break the location
            // listener.
            GMLog.e(e)
        }
    }

    private fun updateTurnArrows() {
        executeAsync {
            // Do not draw while detached from the route
            if (routeDetachStateProvider.detached) {
                // Clearing here removes an arrow drawn before the detach; returning skips the path
                // computation.
                post { clearSource(TURN_ARROW_SOURCE) }
                return@executeAsync
            }

            // Calculate the path of the current turn arrow
            val path = getArrowPath()
            // The line feature is added even when the path is empty or has a single point.
            val features = mutableListOf<Feature>()

            // Add line to feature collection to display
            features.add(
                Feature.fromGeometry(MapboxEntityConverter.toLineString(path))
            )

            // Add symbol to feature collection to display
            if (path.size > 1) {
                // The head sits on the last path point and is rotated by the heading of the final
                // segment, so it points forward along the route. This needs at least two points.
                val point = MapboxEntityConverter.convertToFeature(path[path.size - 1]).also {
                    val heading = Geodesy.getHeading(path[path.size - 2], path[path.size - 1])
                    it.addNumberProperty("heading", heading)
                    it.addStringProperty("type", "point")
                }
                features.add(point)
            }

            // The computation runs inside executeAsync, while the source update is handed to post.
            post {
                // Set new list of features to the map source
                FeatureCollection.fromFeatures(features).also { updateSource(TURN_ARROW_SOURCE, it) }
            }
        }
    }

    /**
     * Builds the arrow path. Example: with waypoints 0..10 and the maneuver at index 5, points
     * 5,4,…,0 are trimmed to 20 m walking backward from the maneuver and then re-reversed, so that
     * part ends at the maneuver. Points 5..10 are then trimmed to 20 m walking forward and
     * appended. The maneuver point therefore appears twice in a row. The result is at most 40 m
     * long, or shorter if the route runs out first.
     */
    private fun getArrowPath(): List<LatLng> {
        // With no navigation state or route progress, the path is empty.
        val routeProgress = navigationSdk.navigationState?.routeProgress ?: return emptyList()

        // Any exception, such as a waypointIndex beyond the waypoint list, yields an empty path
        // instead of an error.
        return try {
            // No arrow if the upcoming maneuver does not contain an arrow
            if (routeProgress.nextManeuver.turnInfo.turnCommand in INVALID_TURN_COMMANDS) {
                return emptyList()
            }

            // Create list of reversed points contained in current route
            val oldPointsInRouteListDirty = routeProgress.route.waypoints
                .subList(0, routeProgress.nextManeuver.waypointIndex + 1)
                .reversed()
            // Cut the lists to appropriate size (used length)
            val oldPointsInRoute = trim(oldPointsInRouteListDirty.map { it.latLng }, Length.fromMeters(ARROW_LENGTH_METERS / 2)).reversed().toMutableList()


            // Create list of points contained in current route for upcoming maneuver
            val newPointsInRouteListDirty = routeProgress.route.waypoints
                .subList(routeProgress.nextManeuver.waypointIndex, routeProgress.route.waypoints.size)
            // Cut the list to appropriate size
            oldPointsInRoute.addAll(trim(newPointsInRouteListDirty.map { it.latLng }, Length.fromMeters(ARROW_LENGTH_METERS / 2)))


            // Return new right sized list
            oldPointsInRoute
        } catch (e: Exception) {
            // Return empty list on error
            emptyList()
        }
    }


    /**
     * Cuts the polyline to the desired length
     *
     * @param array The points of the polyline
     * @param length The length the polyline needs to have
     * @return The shortened polyline
     */
    private fun trim(array: List<LatLng>, length: Length): List<LatLng> {
        // Walks the points and sums segment lengths. When the next segment would push the total
        // past length, a point is interpolated on that segment and the list is returned early.
        // Example: length 20 m with A–B 15 m and B–C 10 m gives [A, B, point 5 m from B toward C].
        // Empty input gives an empty list.
        val newList = mutableListOf<LatLng>()
        var tempLength: Length = Length.ZERO

        array.forEachIndexed { index, latLng ->

            // Add lat lon to the list
            if (index == 0) {
                // The first point is kept as is; it anchors the measurement, which is the maneuver
                // point for both halves.
                newList.add(latLng)
                return@forEachIndexed
            }

            // Get the distance between the current point and the last point
            val distance = Geodesy.pointToPointDistance(newList.last(), latLng)

            // Check if the length is already long enough
            if ((tempLength + distance) > length) {

                // The new point lies at the remaining distance (length minus the total so far)
                // from the last kept point, in the direction of the skipped point, so the returned
                // line is exactly length long.
                Geodesy.shiftByPolarInDegrees(
                    newList.last(),
                    Length.fromMeters(abs(tempLength.meters() - length.meters())),
                    Geodesy.getHeading(newList.last(), latLng)
                ).let(newList::add)
                return newList
            }

            // The comparison is strict, so a point that lands exactly on length is kept whole and
            // the walk continues.
            newList.add(latLng)
            tempLength += distance
        }

        // Reached only when the whole input is no longer than length; all points are returned.
        return newList
    }


    /**
     * Clearing on start keeps an arrow from a previous route from showing until the first location
     * update.
     */
    override fun onNavigationStarted(routable: Routable) {
        clearSource(TURN_ARROW_SOURCE)
    }

    /**
     * Clearing on stop is needed because onLocationUpdated stops refreshing the arrow once
     * navigation is inactive.
     */
    override fun onNavigationStopped() {
        clearSource(TURN_ARROW_SOURCE)
    }
}
