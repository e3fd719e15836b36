/*
 * Draws the active navigation route on a Mapbox map as two line sources with outlines and an
 * end-of-route circle, and redraws it on each location update. An update projects the location
 * onto the route, cuts the route down to the waypoints still ahead, and runs a background
 * feature-creation job on it. Only the newest job is kept; starting one cancels the previous one.
 * When a job finishes, its feature collections are split between a high-frequency source,
 * rewritten every time, and a low-frequency source, rewritten only when its hash changes. Each
 * layer is placed relative to one added before it, so the call order in initLayers matters.
 */
package net.ixdavel.pellatia.navigation.map.route

import com.mapbox.geojson.FeatureCollection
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
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.pellatia.dev.R
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.projection.remainingWaypoints
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager

/**
 * Receives location updates as a LocationUpdateListener and job results as a
 * FeatureCreationJob.Listener, and writes the results into the sources declared below.
 */
class MapboxRouteLayer(
        private val routeFeatureCreatorProvider: RouteFeatureCreatorProvider,
        private val navigationSdk: NavigationSdk,
        private val detachStateProvider: RouteDetachStateProvider,
        private val referenceLayer: String
) : MapboxLayer(), LocationProvider.LocationUpdateListener, FeatureCreationJob.Listener {

    companion object {

        /**
         * The first-part source holds the high-frequency collection and the second-part source the
         * low-frequency one, as routed in onFinished.
         */
        const val FIRST_PART_ROUTE_SOURCE = "first-part-route-source"
        const val SECOND_PART_ROUTE_SOURCE = "second-part-route-source"
        const val END_OF_ROUTE_SOURCE = "end-of-route-source"
        const val ROUTE_OUTLINE_LAYER = "route-outline-layer"
        const val REMAINING_ROUTE_OUTLINE_LAYER = "remaining-route-outline-layer"
        const val ROUTE_LAYER = "route-layer"
        const val REMAINING_ROUTE_LAYER = "remaining-route-layer"
        const val END_OF_ROUTE_LAYER = "end-of-route-layer"

        /**
         * Added to the fill width at the upper zoom stops, so the outline stays 4 px wider than
         * the fill.
         */
        const val OUTLINE_WIDTH_OFFSET = 4.0f
    }

    /**
     * The job in flight, or null; cancelled and replaced on every location update and on clearAll.
     */
    private var featureCreationJob: FeatureCreationJob? = null

    /**
     * Hash of the low-frequency collection last written; null means nothing is drawn yet, so the
     * next collection is always written.
     */
    private var lastDrawnRouteHash: Int? = null

    private val routeDrawingType: RouteDrawingType
        get() {
            // Detached state takes precedence over the travel-speed colouring setting; with
            // neither, the route is drawn plain.
            return when {
                detachStateProvider.detached -> RouteDrawingType.DETACHED
                PreferenceManager.getBoolean(R.string.key_settings_navigation_route_color_travel_speed) -> RouteDrawingType.RAINBOW
                else -> RouteDrawingType.PLAIN
            }
        }


    override fun onMapReady() {
        super.onMapReady()
        // Sources are empty once the map is ready, so the stored hash is dropped to force the next
        // low-frequency collection to be drawn even if unchanged.
        lastDrawnRouteHash = null
    }

    override fun initSources() {
        addSource(
                FIRST_PART_ROUTE_SOURCE, GeoJsonOptions()
                .withTolerance(0.6f)
        )
        addSource(
                SECOND_PART_ROUTE_SOURCE, GeoJsonOptions()
                .withTolerance(0.6f)
        )
        addSource(END_OF_ROUTE_SOURCE)
    }

    override fun initLayers() {
        initFillLayer()
        initOutlineLayers()
        initEndOfRouteLayer()
    }

    private fun initOutlineLayers() {
        val firstPartOutline = LayerFactory.createStrokeLayer(
                ROUTE_OUTLINE_LAYER,
                FIRST_PART_ROUTE_SOURCE
        )
        // Resulting stack from bottom to top: remaining outline, route outline, remaining fill,
        // route fill, end-of-route circles, all above referenceLayer.
        addLayerBelow(firstPartOutline, REMAINING_ROUTE_LAYER)
        val secondPartOutline = LayerFactory.createStrokeLayer(
                REMAINING_ROUTE_OUTLINE_LAYER,
                SECOND_PART_ROUTE_SOURCE
        )
        addLayerBelow(secondPartOutline, ROUTE_OUTLINE_LAYER)
    }

    private fun initFillLayer() {
        addLayerAbove(
                LayerFactory.createFillLayer(
                        ROUTE_LAYER,
                        FIRST_PART_ROUTE_SOURCE
                ),
                referenceLayer
        )
        addLayerBelow(
                LayerFactory.createFillLayer(
                        REMAINING_ROUTE_LAYER,
                        SECOND_PART_ROUTE_SOURCE
                ),
                ROUTE_LAYER
        )
    }

    private fun initEndOfRouteLayer() {
        addLayerAbove(
                LayerFactory.createEndOfRouteCircleLayer(
                        END_OF_ROUTE_LAYER,
                        END_OF_ROUTE_SOURCE
                ),
                ROUTE_LAYER
        )
    }

    private fun cancelCurrentJob() {
        featureCreationJob?.cancel()
        featureCreationJob = null
    }

    override fun clearAll() {
        // Runs as one posted task, so clearing the sources, cancelling the job and resetting the
        // hash take effect together rather than at call time.
        post {
            super.clearAll()
            cancelCurrentJob()
            lastDrawnRouteHash = null
        }
    }

    override fun onLocationUpdated(location: Location) {
        pickCorrectProjection(location)?.let {
            // Despite its name, this holds the waypoints ahead of the projected position; the
            // copied route keeps everything else from the projection's route.
            val traversedWaypoints = it.remainingWaypoints()
            val remainingRoute = it.route.copy(waypoints = traversedWaypoints)
            val newFeatureCreationJob =
                    RefreshFeatureCreationJob(
                            routeFeatureCreatorProvider.getRouteFeatureCreator(routeDrawingType),
                            remainingRoute,
                            this
                    )
            // Cancelling before storing the new job keeps at most one job referenced.
            cancelCurrentJob()
            featureCreationJob = newFeatureCreationJob
            executeAsync(newFeatureCreationJob)
        }
    }

    /**
     * Uses the projector's own projection only while detached; otherwise uses the location itself
     * if it is already projected, else the route progress position. Null skips the update
     * entirely.
     */
    private fun pickCorrectProjection(location: Location): OnRouteProjector.ProjectedLocation? {
        navigationSdk.onRouteProjector.projection?.let {
            if (detachStateProvider.detached) return it
        }
        return location as? OnRouteProjector.ProjectedLocation
                ?: navigationSdk.navigationState?.routeProgress?.locationOnRoute
    }

    override fun onFinished(route: Route, featureCollections: List<FeatureCollection>) {
        // Results that arrive while navigation is inactive are dropped and no source is touched.
        if (navigationSdk.navigationActive) {
            // With two or more collections, index 0 is high-frequency and index 1 low-frequency.
            // With exactly one, the high-frequency source is cleared and the lone collection goes
            // to the low-frequency source. With none, both sources are cleared.
            updateHighFrequencyPart(featureCollections.takeIf { it.size > 1 }?.first())
            updateLowFrequencyPart(featureCollections.run {
                getOrNull(if (size > 1) 1 else 0)
            })

            // One circle marks the last waypoint; while detached, a second marks the first
            // waypoint, and listOfNotNull drops it otherwise. A route with no waypoints clears the
            // circles.
            if (route.waypoints.isNotEmpty()) {
                FeatureCollection.fromFeatures(
                        listOfNotNull(
                                MapboxEntityConverter.convertToFeature(route.waypoints.last().latLng),
                                MapboxEntityConverter.convertToFeature(route.waypoints.first().latLng)
                                        .takeIf { detachStateProvider.detached }
                        )
                ).also { updateSource(END_OF_ROUTE_SOURCE, it) }
            } else {
                clearSource(END_OF_ROUTE_SOURCE)
            }
        }
    }

    private fun updateLowFrequencyPart(featureCollection: FeatureCollection?) {
        // A null collection clears the second-part source but leaves lastDrawnRouteHash as it was.
        featureCollection?.let {
            // Compares hashCode values only, so a collection whose hash equals the last drawn one
            // is not rewritten.
            if(lastDrawnRouteHash != null && it.hashCode() == lastDrawnRouteHash){
                GMLog.d("Low frequency route did not change")
                return
            }
            GMLog.d("Updating low frequency route: old($lastDrawnRouteHash)new(" +
                    "${it.hashCode()})")
            lastDrawnRouteHash = it.hashCode()
            updateSource(SECOND_PART_ROUTE_SOURCE, it)
        } ?: clearSource(SECOND_PART_ROUTE_SOURCE)
    }
    /**
     * Written on every call with no change check, unlike the low-frequency part.
     */
    private fun updateHighFrequencyPart(featureCollection: FeatureCollection?) {
        featureCollection?.let {
            updateSource(FIRST_PART_ROUTE_SOURCE, it)
        } ?: clearSource(FIRST_PART_ROUTE_SOURCE)
    }

    /**
     * Logs the failure and clears all sources, the job and the stored hash through clearAll.
     */
    override fun onFailed(exception: Exception) {
        GMLog.e(exception)
        clearAll()
    }

    /**
     * Builds the route and circle layers; the line colours are read per feature from the
     * "outline-color" and "fill-color" properties.
     */
    object LayerFactory {

        const val LINE_ZOOM_STOP_MIN = 1.0f
        const val LINE_ZOOM_STOP_MIDDLE = 16.0f
        const val LINE_ZOOM_STOP_MAX = 20.0f
        const val LINE_WIDTH_MIN = 1.0f
        const val LINE_WIDTH_MIDDLE = 11.0f
        const val LINE_WIDTH_MAX = 25.0f
        private const val CIRCLE_COLOR = "#ffffff"
        private const val CIRCLE_STROKE_COLOR = "#606060"

        fun createStrokeLayer(
                layerId: String,
                sourceId: String
        ): LineLayer {
            // Widths by zoom: 1 gives 11/2.2 = 5, 16 gives 11+4 = 15, 20 gives 25+4 = 29. Against
            // the fill's 1, 11 and 25, the outline is 4 px wider at every stop and, being linear,
            // between them too.
            return LineLayer(layerId, sourceId).withProperties(
                    lineCap("round"),
                    lineWidth(
                            interpolate(
                                    linear(), zoom(),
                                    stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIDDLE / 2.2f),
                                    stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE + OUTLINE_WIDTH_OFFSET),
                                    stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX + OUTLINE_WIDTH_OFFSET)
                            )
                    ),
                    lineJoin("round"),
                    lineColor(get("outline-color"))
            )
        }

        fun createFillLayer(
                layerId: String,
                sourceId: String
        ): LineLayer {
            // Same round cap and join as the stroke layer, with widths 1, 11 and 25 at zooms 1, 16
            // and 20.
            return LineLayer(layerId, sourceId).apply {
                setProperties(
                        lineCap("round"),
                        lineWidth(
                                interpolate(
                                        linear(), zoom(),
                                        stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN),
                                        stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE),
                                        stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX)
                                )
                        ),
                        lineJoin("round"),
                        lineColor(get("fill-color"))
                )
            }
        }

        /**
         * Circles lie flat on the map when it is tilted. Stroke grows from 1.5 to 3 and radius
         * from 5 to 17 between zoom 10 and 20, held at the end values outside that range.
         */
        fun createEndOfRouteCircleLayer(
                layerId: String,
                sourceId: String
        ): CircleLayer = CircleLayer(layerId, sourceId).withProperties(
                circlePitchAlignment(Property.CIRCLE_PITCH_ALIGNMENT_MAP),
                circleColor(CIRCLE_COLOR),
                circleStrokeColor(CIRCLE_STROKE_COLOR),
                circleStrokeWidth(
                        interpolate(
                                linear(), zoom(),
                                stop(10, 1.5f),
                                stop(16, 2f),
                                stop(20, 3f)
                        )
                ),
                circleRadius(
                        interpolate(
                                linear(), zoom(),
                                stop(10, 5f),
                                stop(16, 8f),
                                stop(20, 17f)
                        )
                )
        )
    }
}
