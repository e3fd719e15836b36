/*
 * Draws the active navigation route on a Mapbox map as two line parts plus an end-of-route marker,
 * redrawn on each location update. An update picks a projection onto the route, builds feature
 * collections for the remaining waypoints inside executeAsync, and writes them to three GeoJSON
 * sources. The first-part source is rewritten on every update, while the second-part source is
 * rewritten only when its feature collection's hash changes. Stopping navigation, changing the
 * destination, clearing or the map becoming ready resets that hash, so the next update writes the
 * second part again.
 */
package net.ixdavel.pellatia.feature.navigation.ui.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.projection.remainingWaypoints
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.map.R
import net.ixdavel.pellatia.core.map.layer.RouteLayerFactory
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.route.RouteDrawingType
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug

class MapboxRouteLayer(
    private val routeFeatureFactory: RouteFeatureFactory,
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider,
    private val referenceLayer: String
) : MapboxLayer(referenceLayer), LocationProvider.LocationUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    OnCurrentDestinationChangedListener {

    companion object {
        const val FIRST_PART_ROUTE_SOURCE = "first-part-route-source"
        const val SECOND_PART_ROUTE_SOURCE = "second-part-route-source"
        const val END_OF_ROUTE_SOURCE = "end-of-route-source"
        const val ROUTE_LAYER = "route-layer"
        const val REMAINING_ROUTE_LAYER = "remaining-route-layer"
        const val END_OF_ROUTE_LAYER = "end-of-route-layer"
        const val ROUTE_OUTLINE_LAYER = "route-outline-layer"
        const val REMAINING_ROUTE_OUTLINE_LAYER = "remaining-route-outline-layer"
    }

    /**
     * Hash of the collection last written to the second-part source. Null means nothing is
     * recorded, so the next low-frequency update always writes.
     */
    private var lastDrawnRouteHash: Int? = null

    init {
        navigationSdk.addOnNavigationStoppedListener(this)
        navigationSdk.addOnCurrentDestinationChangedListener(this)
    }

    /**
     * The detached state overrides the user setting. Otherwise the stored integer (default 0) is
     * mapped through byValueOrDefault. It is read on every access, so a changed setting applies
     * from the next location update.
     */
    private val routeDrawingType: RouteDrawingType
        get() {
            if (detachStateProvider.detached) {
                return RouteDrawingType.DETACHED
            }
            val routeDrawingTypeValue = PreferenceManager.getInt(
                R.string.key_settings_route_appearance_selection,
                0
            )
            return RouteDrawingType.byValueOrDefault(routeDrawingTypeValue)
        }

    override fun onMapReady() {
        super.onMapReady()
        // Forgets the hash so the first update after the map is ready writes the second part even
        // if the route has not changed.
        lastDrawnRouteHash = null
    }

    override fun initSources() {
        // Both route-line sources get a Mapbox simplification tolerance of 0.6. The end-marker
        // source keeps the default options.
        addSource(
            FIRST_PART_ROUTE_SOURCE,
            GeoJsonOptions().withTolerance(0.6f)
        )
        addSource(
            SECOND_PART_ROUTE_SOURCE,
            GeoJsonOptions().withTolerance(0.6f)
        )
        addSource(END_OF_ROUTE_SOURCE)
    }

    /**
     * The order matters because later layers are placed relative to earlier ones. The resulting
     * stack from bottom to top is remaining outline, route outline, remaining fill, route fill and
     * end marker, so both outlines sit under both fills and the first part is drawn over the
     * remaining part.
     */
    override fun initLayers() {
        initFillLayer()
        initOutlineLayers()
        initEndOfRouteLayer()
    }

    private fun initOutlineLayers() {
        addLayerBelow(
            RouteLayerFactory.createOutlinedRouteLayer(
                ROUTE_OUTLINE_LAYER, FIRST_PART_ROUTE_SOURCE
            ), REMAINING_ROUTE_LAYER
        )
        addLayerBelow(
            RouteLayerFactory.createOutlinedRouteLayer(
                REMAINING_ROUTE_OUTLINE_LAYER, SECOND_PART_ROUTE_SOURCE
            ), ROUTE_OUTLINE_LAYER
        )
    }

    private fun initFillLayer() {
        addLayerBelow(
            RouteLayerFactory.createFilledRouteLayer(
                ROUTE_LAYER, FIRST_PART_ROUTE_SOURCE
            ), referenceLayer
        )
        addLayerBelow(
            RouteLayerFactory.createFilledRouteLayer(
                REMAINING_ROUTE_LAYER, SECOND_PART_ROUTE_SOURCE
            ), ROUTE_LAYER
        )
    }

    private fun initEndOfRouteLayer() {
        addLayerAbove(
            RouteLayerFactory.createStopMarkerLayer(
                END_OF_ROUTE_LAYER, END_OF_ROUTE_SOURCE
            ), ROUTE_LAYER
        )
    }

    override fun clearAll() {
        // The hash reset runs in the same posted block as the source clearing, so the two happen
        // together.
        post {
            super.clearAll()
            lastDrawnRouteHash = null
        }
    }

    override fun onLocationUpdated(location: Location) {
        val projection = pickCorrectProjection(location)
        if (projection != null) {
            // The remaining waypoints are taken from the projection captured now, before the
            // asynchronous work starts.
            val remainingRoute = projection.remainingWaypoints()
            executeAsync {
                val routeFeatures = routeFeatureFactory.createActiveNavigationFeatures(
                    projection.route.copy(waypoints = remainingRoute),
                    routeDrawingType
                )
                // An empty result leaves the previous drawing in place.
                if (routeFeatures.isNotEmpty()) {
                    // This passes the full route rather than the trimmed copy, so the end marker
                    // uses the full route's waypoints.
                    updateRoute(projection.route, routeFeatures)
                }
            }
        }
    }

    private fun pickCorrectProjection(location: Location): OnRouteProjector.ProjectedLocation? {
        val projection = navigationSdk.onRouteProjector.projection
        // The order of preference is: the SDK projection while detached, then the location itself
        // if it is already projected, then the navigation state's location on route. A null result
        // skips the update.
        return if (projection != null && detachStateProvider.detached) {
            projection
        } else if (location is OnRouteProjector.ProjectedLocation) {
            location
        } else {
            navigationSdk.navigationState?.routeProgress?.locationOnRoute
        }
    }

    private fun updateRoute(
        route: Route, features: List<FeatureCollection>
    ) {
        // Results that arrive after navigation has stopped are dropped rather than redrawn.
        if (!navigationSdk.navigationActive) {
            return
        }
        // With two collections, the first goes to the first-part source and the second to the
        // second-part source. With one collection, the first-part source is cleared and that
        // single collection is treated as the low-frequency part. With none, both sources are
        // cleared.
        val highFrequentlyChangingRoute = if (features.size > 1) features.first() else null
        updateHighFrequencyPart(highFrequentlyChangingRoute)
        val lowFrequentlyChangingRoute = features.getOrNull(if (features.size > 1) 1 else 0)
        updateLowFrequencyPart(lowFrequentlyChangingRoute)
        if (route.waypoints.isNotEmpty()) {
            // The marker is placed at the last waypoint. While detached, a second marker is added
            // at the first waypoint.
            val endOfRoute = FeatureCollection.fromFeatures(
                listOfNotNull(
                    MapboxEntityConverter.convertToFeature(route.waypoints.last().latLng),
                    if (detachStateProvider.detached) MapboxEntityConverter.convertToFeature(
                        route.waypoints.first().latLng
                    ) else null
                )
            )
            updateSource(END_OF_ROUTE_SOURCE, endOfRoute)
        } else {
            clearSource(END_OF_ROUTE_SOURCE)
        }
    }

    private fun updateLowFrequencyPart(lowFrequentlyChangingRoute: FeatureCollection?) {
        if (lowFrequentlyChangingRoute != null) {

            // Only call for updates if the route has changed
            val hash = lowFrequentlyChangingRoute.hashCode()
            // An equal hashCode is taken to mean the same route, and the source write is skipped.
            if (lastDrawnRouteHash != null && hash == lastDrawnRouteHash) {
                gmLogDebug(this) { "Low frequency route did not change" }
                return
            }
            gmLogDebug(this) {
                "Updating low frequency route: old(${lastDrawnRouteHash}) new(${lowFrequentlyChangingRoute.hashCode()})"
            }
            lastDrawnRouteHash = lowFrequentlyChangingRoute.hashCode()
            updateSource(SECOND_PART_ROUTE_SOURCE, lowFrequentlyChangingRoute)
        } else {
            clearSource(SECOND_PART_ROUTE_SOURCE)
        }
    }

    private fun updateHighFrequencyPart(highFrequentlyChangingRoute: FeatureCollection?) {
        if (highFrequentlyChangingRoute != null) {
            updateSource(FIRST_PART_ROUTE_SOURCE, highFrequentlyChangingRoute)
        } else {
            clearSource(FIRST_PART_ROUTE_SOURCE)
        }
    }

    /**
     * Both the stop and destination-change events clear every source through clearAll.
     */
    override fun onNavigationStopped() {
        clearAll()
    }

    override fun onCurrentDestinationChanged(destination: Routable?) {
        clearAll()
    }
}
