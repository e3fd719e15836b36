/*
 * Draws the active navigation route on a Mapbox map as two line sources plus an end-of-route
 * marker source, and redraws it on each location update. A location update picks a projected
 * position on the route, builds feature collections from the remaining waypoints with a creator
 * for the current drawing type, and hands them to updateRoute. updateRoute splits them between a
 * near part replaced every time and a far part pushed only when its hash changes. The far part's
 * cached hash is reset by onMapReady and clearAll, and navigation stop or a destination change
 * clears all route drawing.
 */
package net.ixdavel.pellatia.feature.navigation.map.route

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
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.map.RouteLayerFactory

class MapboxRouteLayer(
    internal val routeFeatureCreatorProvider: RouteFeatureCreatorProvider,
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider,
    private val referenceLayer: String
) :
    MapboxLayer(referenceLayer),
    LocationProvider.LocationUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    OnCurrentDestinationChangedListener {

    /**
     * Hash of the collection last pushed to the second-part source; null forces the next far-part
     * update through.
     */
    private var lastDrawnRouteHash: Int? = null

    /**
     * Registers for stop and destination-change events, both of which clear the drawn route.
     */
    init {
        navigationSdk.addOnNavigationStoppedListener(this)
        navigationSdk.addOnCurrentDestinationChangedListener(this)
    }

    internal fun getRouteDrawingType(): RouteDrawingType {
        // A detached route always draws as DETACHED whatever the stored setting; otherwise the
        // stored value, 0 (PLAIN) when unset, goes through byValue, which throws for anything
        // outside 0 to 2.
        return when (detachStateProvider.detached) {
            true -> RouteDrawingType.DETACHED
            else -> {
                val value = PreferenceManager.getInt(
                    R.string.key_settings_route_appearance_selection,
                    0
                )
                return RouteDrawingType.byValue(value)
            }
        }
    }

    override fun onMapReady() {
        super.onMapReady()

        // Dropping the hash makes the first update after the map is ready push the far part even
        // if it matches what was drawn before.
        lastDrawnRouteHash = null
    }

    override fun initSources() {
        // Both route line sources get a simplification tolerance of 0.6; the end-of-route source
        // keeps default options.
        addSource(FIRST_PART_ROUTE_SOURCE, GeoJsonOptions().withTolerance(0.6f))
        addSource(SECOND_PART_ROUTE_SOURCE, GeoJsonOptions().withTolerance(0.6f))
        addSource(END_OF_ROUTE_SOURCE)
    }

    override fun initLayers() {
        // Order matters because each layer is placed relative to one added before it: bottom to
        // top this gives remaining outline, route outline, remaining fill, route fill, with the
        // fills and outlines below the reference layer and the end circles directly above the
        // route fill.
        initFillLayer()
        initOutlineLayers()
        initEndOfRouteLayer()
    }

    private fun initOutlineLayers() {
        val firstOutline = RouteLayerFactory.createOutlineLayer(
            ROUTE_OUTLINE_LAYER,
            FIRST_PART_ROUTE_SOURCE
        )
        addLayerBelow(firstOutline, REMAINING_ROUTE_LAYER)

        val secondOutline = RouteLayerFactory.createOutlineLayer(
            REMAINING_ROUTE_OUTLINE_LAYER,
            SECOND_PART_ROUTE_SOURCE
        )
        addLayerBelow(secondOutline, ROUTE_OUTLINE_LAYER)
    }

    private fun initFillLayer() {
        val firstFill = RouteLayerFactory.createFillLayer(ROUTE_LAYER, FIRST_PART_ROUTE_SOURCE)
        addLayerBelow(firstFill, referenceLayer)

        val secondFill =
            RouteLayerFactory.createFillLayer(REMAINING_ROUTE_LAYER, SECOND_PART_ROUTE_SOURCE)
        addLayerBelow(secondFill, ROUTE_LAYER)
    }

    private fun initEndOfRouteLayer() {
        val circles = RouteLayerFactory.createEndOfRouteCircleLayer(
            END_OF_ROUTE_LAYER,
            END_OF_ROUTE_SOURCE
        )
        addLayerAbove(circles, ROUTE_LAYER)
    }

    override fun clearAll() {
        post {
            // The hash is reset along with the sources so the next far-part update is not skipped
            // as unchanged.
            super.clearAll()
            lastDrawnRouteHash = null
        }
    }

    override fun onLocationUpdated(location: Location) {
        // Returns without drawing when no projected position is available.
        val projection = pickCorrectProjection(location) ?: return
        val remaining = projection.remainingWaypoints()
        executeAsync {
            // Features are built from the remaining waypoints, but updateRoute receives the
            // uncopied route, so the end markers use the full route's first and last waypoints.
            val features = RouteFeatureCreator.createFeaturesForRoute(
                projection.route
                    .copy(waypoints = remaining),
                routeFeatureCreatorProvider.getRouteFeatureCreator(getRouteDrawingType())
            )

            // An empty list, which createFeaturesForRoute also returns on failure, leaves the
            // current drawing untouched.
            if (features.isNotEmpty()) {
                updateRoute(projection.route, features)
            }
        }
    }

    private fun pickCorrectProjection(location: Location): OnRouteProjector.ProjectedLocation? {
        // the projector's projection is only used while the route is detached
        val detachProjection = navigationSdk.onRouteProjector.projection?.takeIf {
            detachStateProvider.detached
        }
        // Precedence: the projector's projection when detached and present, then the location
        // itself if it is already a ProjectedLocation, then the route progress's location on
        // route; null if none of these exists.
        return detachProjection
            ?: (location as? OnRouteProjector.ProjectedLocation
                ?: navigationSdk.navigationState?.routeProgress?.locationOnRoute)
    }

    internal fun updateRoute(route: Route, featureCollections: List<FeatureCollection>) {
        // Nothing is drawn while navigation is inactive.
        if (!navigationSdk.navigationActive) {
            return
        }

        // With two or more collections, index 0 goes to the first-part source and index 1 to the
        // second-part source, and later ones are unused; with one, the first part is cleared and
        // that collection goes to the second part; with none, both are cleared.
        val closerFeatureCollection =
            if (featureCollections.size > 1) featureCollections.first() else null
        updateHighFrequencyPart(closerFeatureCollection)

        val fartherFeatureCollection =
            featureCollections.getOrNull(if (featureCollections.size > 1) 1 else 0)
        updateLowFrequencyPart(fartherFeatureCollection)

        if (route.waypoints.isNotEmpty()) {
            // The destination marker is always shown; the source marker is added only while
            // detached.
            val destination = route.waypoints.last().latLng
            val source = route.waypoints.first().latLng
            val features = listOfNotNull(
                MapboxEntityConverter.convertToFeature(destination),
                // display source only if route is detached
                MapboxEntityConverter.convertToFeature(source).takeIf { detachStateProvider.detached }
            )
            updateSource(END_OF_ROUTE_SOURCE, FeatureCollection.fromFeatures(features))
        } else {
            clearSource(END_OF_ROUTE_SOURCE)
        }
    }

    private fun updateLowFrequencyPart(featureCollection: FeatureCollection?) {
        if (featureCollection != null) {
            val oldHash = lastDrawnRouteHash
            val newHash = featureCollection.hashCode()

            // Only hash codes are compared, so a new collection with the same hash as the drawn
            // one is not pushed.
            if (oldHash == null || newHash != oldHash) {
                gmLogDebug {
                    "Updating low frequency route: old($lastDrawnRouteHash) new(${featureCollection.hashCode()})"
                }
                lastDrawnRouteHash = featureCollection.hashCode()
                updateSource(SECOND_PART_ROUTE_SOURCE, featureCollection)
            } else {
                gmLogDebug {
                    "Low frequency route did not change"
                }
            }
        } else {
            clearSource(SECOND_PART_ROUTE_SOURCE)
        }
    }

    private fun updateHighFrequencyPart(
        featureCollection: FeatureCollection?,
    ) {
        if (featureCollection != null) {
            // The near part is replaced on every call with no change check.
            updateSource(FIRST_PART_ROUTE_SOURCE, featureCollection)
        } else {
            clearSource(FIRST_PART_ROUTE_SOURCE)
        }
    }

    override fun onNavigationStopped() {
        clearAll()
    }

    override fun onCurrentDestinationChanged(destination: Routable?) {
        clearAll()
    }

    companion object {
        /**
         * Source and layer IDs; the layer IDs also serve as anchors when ordering layers in
         * initLayers.
         */
        const val END_OF_ROUTE_LAYER = "end-of-route-layer"
        const val END_OF_ROUTE_SOURCE = "end-of-route-source"
        const val REMAINING_ROUTE_LAYER = "remaining-route-layer"
        const val FIRST_PART_ROUTE_SOURCE = "first-part-route-source"
        const val ROUTE_OUTLINE_LAYER = "route-outline-layer"
        const val ROUTE_LAYER = "route-layer"
        const val REMAINING_ROUTE_OUTLINE_LAYER =
            "remaining-route-outline-layer"
        const val SECOND_PART_ROUTE_SOURCE = "second-part-route-source"
    }
}
