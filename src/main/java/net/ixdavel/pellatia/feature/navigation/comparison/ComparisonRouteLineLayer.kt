/*
 * Shows the route deltas of the active route as outlined lines, and adds a "text" label to each
 * line that ComparisonRouteInfoLayer displays. Route projection and route change callbacks from
 * navigationSdk start a main-scope coroutine, which passes the current deltas to updateSource.
 * updateSource filters the deltas, skips them if they equal appliedRouteDeltas, and either clears
 * the layer or rebuilds the source features. When navigation stops, or the filtered list is empty,
 * everything is cleared and the cache is reset.
 */
package net.ixdavel.pellatia.feature.navigation.comparison

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.map.RouteLayerFactory

/**
 * Displays the route deltas of the current route as lines on the map.
 */
class ComparisonRouteLineLayer(
    private val referenceLineLayerId: String,
    private val navigationSdk: NavigationSdk
) : MapboxLayer(referenceLineLayerId),
    OnRouteProjector.OnRouteProjectorListener, NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * Listeners are registered at construction, so callbacks can arrive before the layer is set
     * up; updateSource returns early until isInitialized is true.
     */
    init {
        navigationSdk.onRouteProjector.addOnRouteProjectorListener(this)
        navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(this)
    }

    /**
     * Holds the last filtered list written to the source and is compared by equality to skip
     * redundant redraws.
     */
    private var appliedRouteDeltas: List<Route.RouteDelta> = listOf()

    override fun initSources() {
        addSource(ROUTE_DELTA_SOURCE)
    }

    override fun initLayers() {
        val outline = RouteLayerFactory.createOutlineLayer(ROUTE_DELTA_OUTLINE_LAYER, ROUTE_DELTA_SOURCE)
            .withProperties(PropertyFactory.lineColor(ResourceUtils.getColor(context, R.color.delta_route_outline)))

        // The outline is placed below the reference line layer, and the fill goes above the
        // outline so it draws on top of it.
        addLayerBelow(outline, referenceLineLayerId)

        val fill = RouteLayerFactory.createFillLayer(ROUTE_DELTA_LAYER, ROUTE_DELTA_SOURCE)
            .withProperties(PropertyFactory.lineColor(ResourceUtils.getColor(context, R.color.delta_route_fill)))
        addLayerAbove(fill, ROUTE_DELTA_OUTLINE_LAYER)
    }

    private fun updateSource(routeDelta: List<Route.RouteDelta>) {
        if (!isInitialized()) return
        val newRouteDeltas = filterDeltas(routeDelta)
        if (newRouteDeltas == appliedRouteDeltas) return
        // clearAll also resets appliedRouteDeltas, so the same list showing up again is drawn
        // again.
        if (newRouteDeltas.isEmpty()) {
            clearAll()
            return
        }
        appliedRouteDeltas = newRouteDeltas
        val features = ArrayList<Feature>(newRouteDeltas.size)
        for (delta in newRouteDeltas) {
            val feature = Feature.fromGeometry(
                MapboxEntityConverter.toLineString(delta.polyline)
            )
            // ComparisonRouteInfoLayer reads this property through get("text").
            feature.addStringProperty("text", getLabel(delta))
            features.add(feature)
        }
        updateSource(ROUTE_DELTA_SOURCE, features)
    }

    /**
     * Deltas of 200 m or less are kept only when the show-filtered-deltas setting is on. Deltas
     * that start before the current waypoint are dropped: with current waypoint 2, a delta whose
     * startIndex is 1 is removed. Without a navigation state the index is 0, so every delta passes
     * this check.
     */
    private fun filterDeltas(routeDeltas: List<Route.RouteDelta>): List<Route.RouteDelta> {
        return routeDeltas.filter {
            if (it.distance.compareTo(Length.fromMeters(DELTA_MIN_LENGTH_METERS)) > 0) {
                return@filter true
            }
            PreferenceManager.getBoolean(R.string.key_settings_show_filtered_route_deltas)
        }.filter {
            val deltaStartWaypointIndex = it.startIndex
            val currentIndex = navigationSdk.navigationState?.routeProgress?.currentWaypointIndex
                ?: 0
            deltaStartWaypointIndex >= currentIndex
        }
    }

    /**
     * 20 s gives the slower string and 45 s gives "+ 1". At one minute or more, whole minutes are
     * used, so 150 s gives "+ 2".
     */
    private fun getLabel(delta: Route.RouteDelta): String {
        return if (delta.deltaDuration < Duration.fromSeconds(30)) {
            context.getString(R.string.route_delta_slower)
        } else if (delta.deltaDuration < Duration.fromMinutes(1)) {
            "+ 1 ${context.resources.getQuantityString(net.ixdavel.pellatia.core.utils.R.plurals.minute, 1)}"
        } else {
            val minutes = delta.deltaDuration.inWholeMinutes()
            "+ $minutes ${context.resources.getQuantityString(net.ixdavel.pellatia.core.utils.R.plurals.minute, minutes.toInt())}"
        }
    }

    override fun onNavigationStopped() {
        clearAll()
    }

    /**
     * Resetting the cache lets the next non-empty list redraw even if it equals the cleared one.
     */
    override fun clearAll() {
        super.clearAll()
        appliedRouteDeltas = listOf()
    }

    override fun onProjectionChanged(projectedLocation: OnRouteProjector.ProjectedLocation) {
        // Each event launches its own coroutine on the main thread, so updates apply in order.
        MainScope().launch {
            // The deltas are read from the navigation state's current route, not from
            // projectedLocation.
            val routeDelta = navigationSdk.navigationState?.route?.routeDeltas.orEmpty()
            updateSource(routeDelta)
        }
    }

    override fun onRouteChanged(route: Route?) {
        MainScope().launch {
            // A null route gives an empty list, which clears the layer.
            val routeDelta = route?.routeDeltas.orEmpty()
            updateSource(routeDelta)
        }
    }

    companion object {
        const val ROUTE_DELTA_SOURCE = "route-delta-source"
        private const val ROUTE_DELTA_LAYER = "route-delta-layer"
        private const val ROUTE_DELTA_OUTLINE_LAYER = "route-delta-outline-layer"
        /**
         * The comparison is strictly greater, so a delta of exactly 200 m counts as short.
         */
        private const val DELTA_MIN_LENGTH_METERS = 200.0
    }
}
