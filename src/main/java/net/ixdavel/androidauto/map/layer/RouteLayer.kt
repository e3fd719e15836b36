/*
 * Draws the navigation route on a Mapbox style as an outline line layer and a route line layer,
 * both fed by one GeoJSON source. On each location update it picks a projection onto the route and
 * trims the route to the waypoints still ahead. It then runs a feature-creation job on the
 * executor. The job's features, or an empty collection on failure, are written into the source on
 * the main thread. Only the newest job is tracked: each update cancels the previous one, and
 * clearAll or a navigation stop cancels it and empties the source.
 */
package net.ixdavel.androidauto.map.layer

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource

import java.util.concurrent.Executor

import net.ixdavel.androidauto.map.layer.feature.route.PreferenceBasedRouteFeatureCreator
import net.ixdavel.androidauto.map.layer.feature.route.RouteFeatureCreationJob
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.projection.remainingWaypoints
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider

class RouteLayer(
    private val executor: Executor,
    private val referenceLayer: String,
    private val onRouteProjector: OnRouteProjector,
    private val detachStateProvider: RouteDetachStateProvider,
    private val navigationSdk: NavigationSdk
) : MapLayer(),
    NavigationEventHandler.OnNavigationStoppedListener,
    LocationProvider.LocationUpdateListener {

    /**
     * The most recently started job, kept so that the next update or clearAll can cancel it.
     */
    private var routeCreationJob: RouteFeatureCreationJob? = null

    /**
     * Nothing to register, because both layers take their colours from feature properties rather
     * than images.
     */
    override fun addImages() {
    }

    override fun initLayers(style: Style) {
        // Width is interpolated linearly against zoom through three stops. For example, at zoom
        // 18, halfway between stops 16 and 20, the width is 11 + (25 − 11) / 2 = 18. Colour is
        // read from each feature's "fill-color" property, so features without it get no colour
        // from this expression.
        val routeLayer = lineLayer(ROUTE_LINE_LAYER_ID, ROUTE_SOURCE_ID) {
            lineWidth(
                Expression.interpolate {
                    linear()
                    zoom()
                    stop {
                        literal(LINE_ZOOM_STOP_MIN)
                        literal(LINE_WIDTH_MIN)
                    }
                    stop {
                        literal(LINE_ZOOM_STOP_MIDDLE)
                        literal(LINE_WIDTH_MIDDLE)
                    }
                    stop {
                        literal(LINE_ZOOM_STOP_MAX)
                        literal(LINE_WIDTH_MAX)
                    }
                },
            )
            lineCap(LineCap.ROUND)
            lineJoin(LineJoin.ROUND)
            lineColor(
                Expression.get {
                    literal("fill-color")
                },
            )
        }

        // Uses the same zoom stops with every width 4 larger, so the outline shows 2 on each side
        // of the route line. At zoom 16 that is 15 against 11. Colour comes from each feature's
        // "outline-color" property.
        val routeOutlineLayer = lineLayer(ROUTE_OUTLINE_LAYER_ID, ROUTE_SOURCE_ID) {
            lineCap(LineCap.ROUND)
            lineWidth(
                Expression.interpolate {
                    linear()
                    zoom()
                    stop {
                        literal(LINE_ZOOM_STOP_MIN)
                        literal(LINE_WIDTH_MIN + OUTLINE_WIDTH_OFFSET)
                    }
                    stop {
                        literal(LINE_ZOOM_STOP_MIDDLE)
                        literal(LINE_WIDTH_MIDDLE + OUTLINE_WIDTH_OFFSET)
                    }
                    stop {
                        literal(LINE_ZOOM_STOP_MAX)
                        literal(LINE_WIDTH_MAX + OUTLINE_WIDTH_OFFSET)
                    }
                },
            )
            lineJoin(LineJoin.ROUND)
            lineColor(
                Expression.get {
                    literal("outline-color")
                },
            )
        }
        // The outline goes in first so the route line is drawn on top of it
        style.addLayerAbove(routeOutlineLayer, referenceLayer)
        // The route line is anchored to the outline layer's id, so the outline must already be in
        // the style when this call runs.
        style.addLayerAbove(routeLayer, ROUTE_OUTLINE_LAYER_ID)
    }

    override fun initSources(style: Style) {
        // The source starts with no data and is only filled through updateSource.
        val routeSource = geoJsonSource(ROUTE_SOURCE_ID)
        style.addSource(routeSource)
    }

    override fun onLocationUpdated(location: Location) {
        // Without a car context no feature creator can be built, so the update is dropped.
        val carContext = carContext ?: return
        // If no projection is available, the method returns early and whatever route the source
        // already holds stays drawn.
        val correctProjection = pickCorrectProjection(location) ?: return
        val routeCreationJob = RouteFeatureCreationJob(
            route = getRoute(correctProjection),
            routeFeatureCreator = PreferenceBasedRouteFeatureCreator(carContext, detachStateProvider),
            routeCreationJobListener = object : RouteFeatureCreationJob.RouteCreationJobListener {
                override fun onSuccess(featureCollection: FeatureCollection) {
                    updateSource(ROUTE_SOURCE_ID, featureCollection)
                }

                override fun onFailure(exception: Exception) {
                    updateSource(ROUTE_SOURCE_ID, FeatureCollection.fromFeatures(arrayOf()))
                }
            },
        )
        // The old job is cancelled before the new one is stored, so clearAll and the next update
        // only ever cancel the latest job.
        this.routeCreationJob?.cancel()
        this.routeCreationJob = routeCreationJob

        executor.execute(routeCreationJob)
    }

    /**
     * If the route is detached: Show the route with the detached policy ignoring the given location provided by [LocationProvider.LocationUpdateListener].
     * If the route is attached try using:
     * 1. The given location provided by [LocationProvider.LocationUpdateListener].
     * 2. The [navigationSdk] location.
     */
    private fun pickCorrectProjection(location: Location): OnRouteProjector.ProjectedLocation? {
        // When detached but the projector has no projection yet, takeIf still yields null and the
        // chain falls through to the attached sources. The incoming location only counts if it
        // already is a projected location.
        return onRouteProjector.projection.takeIf { detachStateProvider.detached }
            ?: location as? OnRouteProjector.ProjectedLocation
            ?: navigationSdk.navigationState?.routeProgress?.locationOnRoute
    }

    private fun getRoute(projectedLocation: OnRouteProjector.ProjectedLocation): Route {
        // Passed waypoints are dropped, so only the remaining part of the trip is handed to the
        // feature creator.
        return projectedLocation.route.copy(waypoints = projectedLocation.remainingWaypoints())
    }

    private fun updateSource(sourceId: String, featureCollection: FeatureCollection) {
        // Style access is posted to the main thread, because the job's callbacks can arrive from
        // the executor's thread.
        MainThread.execute {
            // If the map or its style is not available, the update is silently lost.
            mapboxMap?.getStyle {
                val source = it.getSource(sourceId)
                // A missing source, for example before initSources has run, leaves the map
                // unchanged. Any source under this id is assumed to be a GeoJSON source.
                if (source != null) {
                    (source as GeoJsonSource).featureCollection(featureCollection)
                }
            }
        }
    }

    /**
     * Cancels pending work and blanks the source, but leaves both layers in the style so later
     * updates can refill them.
     */
    override fun clearAll() {
        routeCreationJob?.cancel()
        routeCreationJob = null
        updateSource(ROUTE_SOURCE_ID, FeatureCollection.fromFeatures(arrayOf()))
    }

    override fun onNavigationStopped() {
        clearAll()
    }

    companion object {
        const val ROUTE_LINE_LAYER_ID = "route-layer"
        const val ROUTE_OUTLINE_LAYER_ID = "route-outline-layer"

        const val ROUTE_SOURCE_ID = "route-source"
        const val LINE_WIDTH_MAX = 25.0
        const val LINE_WIDTH_MIDDLE = 11.0
        const val LINE_WIDTH_MIN = 1.0
        /**
         * A Float, so adding it to the Double widths still yields Double stop values.
         */
        const val OUTLINE_WIDTH_OFFSET = 4F
        const val LINE_ZOOM_STOP_MAX = 20.0
        const val LINE_ZOOM_STOP_MIDDLE = 16.0
        const val LINE_ZOOM_STOP_MIN = 1.0
    }
}
