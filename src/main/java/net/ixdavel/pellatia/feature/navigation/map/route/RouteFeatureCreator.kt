/*
 * Turns a route's waypoints into Mapbox feature collections using a supplied core feature creator.
 * The static variant converts all waypoints into one collection and returns null on any exception.
 * The route variant splits the waypoints at the first turn command, builds features for each
 * non-empty segment and returns one collection per segment, or an empty list on failure. In both,
 * each collection holds the creator's features in reverse order.
 */
package net.ixdavel.pellatia.feature.navigation.map.route

import com.mapbox.geojson.FeatureCollection
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.route.isTurnCommand
import net.ixdavel.multiplatform.navigation.ui.map.route.RouteUtils
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator as CoreRouteFeatureCreator

object RouteFeatureCreator {

    fun createFeaturesForStaticRoute(
        route: Route,
        routeFeatureCreator: CoreRouteFeatureCreator
    ): FeatureCollection? {
        return try {
            routeFeatureCreator
                .createFeatures(route.waypoints)
                .map { routeFeature -> MapboxConverter.convert(routeFeature) }
                .reversed()
                .let { features -> FeatureCollection.fromFeatures(features) }
        } catch (e: Exception) {
            GMLog.e(e)
            null
        }
    }

    fun createFeaturesForRoute(
        route: Route,
        routeFeatureCreator: CoreRouteFeatureCreator
    ): List<FeatureCollection> {
        return try {
            convertToFeatureCollection(
                routeFeatures = createLineStrings(route, routeFeatureCreator)
            )
        } catch (e: Exception) {
            GMLog.e(e)
            listOf()
        }
    }

    private fun createLineStrings(
        route: Route,
        routeFeatureCreator: CoreRouteFeatureCreator
    ): List<List<CoreRouteFeatureCreator.RouteFeature>> {
        // A segment that is empty, or whose feature creation throws, is dropped rather than
        // failing the whole route, so the result can have fewer lists than segments.
        return splitAtFirstTurnCommand(route)
            .mapNotNull { waypoints: List<Route.Waypoint> ->
                if (waypoints.isEmpty()) {
                    return@mapNotNull null
                }
                try {
                    routeFeatureCreator.createFeatures(waypoints)
                } catch (e: Exception) {
                    GMLog.e(e)
                    null
                }
            }
    }

    private fun splitAtFirstTurnCommand(route: Route): List<List<Route.Waypoint>> {
        // indexOfFirst gives -1 when no waypoint is a turn command, and that value is passed to
        // splitAtIndex unchanged.
        val indexOfFirstTurn = route.waypoints.indexOfFirst { waypoint -> waypoint.isTurnCommand() }
        return RouteUtils.splitAtIndex(route.waypoints, indexOfFirstTurn)
    }

    private fun convertToFeatureCollection(
        routeFeatures: List<List<CoreRouteFeatureCreator.RouteFeature>>
    ): List<FeatureCollection> {
        return routeFeatures.map {
            it.reversed()
                .map { routeFeature -> MapboxConverter.convert(routeFeature) }
                .let { features -> FeatureCollection.fromFeatures(features) }
        }
    }
}
