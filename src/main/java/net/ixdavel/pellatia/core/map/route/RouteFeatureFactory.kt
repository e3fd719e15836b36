/*
 * Builds Mapbox feature collections for drawing a route. For active navigation, the waypoints are
 * split at the first turn command. Each nonempty part is turned into route features by the creator
 * for the requested drawing type, and each part becomes its own collection. For the other view,
 * the drawing type comes from a stored preference and all waypoints go into one collection.
 * Failures are logged and give an empty list or null instead of propagating.
 */
package net.ixdavel.pellatia.core.map.route

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.route.isTurnCommand
import net.ixdavel.multiplatform.navigation.ui.map.route.RouteUtils
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator
import net.ixdavel.pellatia.core.map.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class RouteFeatureFactory(
    private val routeFeatureCreatorProvider: RouteFeatureCreatorProvider
) {

    /**
     * Split at turn command
     * Convert into SDK features: Route > RouteFeatures
     * Convert into List<FeatureCollection>
     */
    fun createActiveNavigationFeatures(
        route: Route,
        routeDrawingType: RouteDrawingType
    ): List<FeatureCollection> {
        // Any exception from the provider or the conversion is logged and turns into an empty
        // list.
        try {
            val routeFeatureCreator = routeFeatureCreatorProvider.getRouteFeatureCreator(routeDrawingType)
            val waypointsGroups = createLineStrings(route, routeFeatureCreator)
            return convertToFeatureCollection(waypointsGroups)
        } catch (exception: Exception) {
            GMLog.e(exception)
            return emptyList()
        }
    }

    /**
     * Convert into SDK features: Route > RouteFeatures
     * Convert into FeatureCollection
     */
    fun createPellatiaRouteFeatures(route: Route): FeatureCollection? {
        return try {
            // The stored value is decoded by byValueOrDefault. When nothing is stored, the default
            // 0 gives PLAIN.
            val user = PreferenceManager.getInt(R.string.key_settings_route_appearance_selection, 0)
            val routeDrawingType = RouteDrawingType.byValueOrDefault(user)
            val routeFeatureCreator =
                routeFeatureCreatorProvider.getRouteFeatureCreator(routeDrawingType)
            val routeFeatures = routeFeatureCreator.createFeatures(route.waypoints)
            // The converted features are reversed, so the last feature the creator produced comes
            // first in the collection.
            FeatureCollection.fromFeatures(routeFeatures.map { MapboxConverter.convert(it) }.reversed())
        } catch (exception: Exception) {
            GMLog.e(exception)
            null
        }
    }

    /**
     * Splits [Route] at the first turn command
     * Translates the list of waypoints back into SDK [RouteFeatureCreator.RouteFeature]
     * The [RouteFeatureCreator.RouteFeature] is created based on SDK [RouteFeatureCreator] and the [Route]
     */
    private fun createLineStrings(
        route: Route,
        routeFeatureCreator: RouteFeatureCreator
    ): List<List<RouteFeatureCreator.RouteFeature>> {
        // mapNotNull drops empty groups and groups whose creator call throws. One failing group
        // therefore does not discard the others.
        val waypointsGroups: List<List<Route.Waypoint>> = splitAtFirstTurnCommand(route)
        // From List<List<Route.Waypoint>> create List<List<RouteFeature>>
        return waypointsGroups.mapNotNull { waypointsGroup: List<Route.Waypoint> ->
            if (waypointsGroup.isNotEmpty()) {
                try {
                    // return@mapNotNull leaves only this lambda, yielding the features for this
                    // group.
                    return@mapNotNull routeFeatureCreator.createFeatures(
                        waypointsGroup
                    )
                } catch (exception: Exception) {
                    GMLog.e(exception)
                }
            }
            // Reached for an empty group or after a logged failure. The null removes the group
            // from the result.
            null
        }
    }

    private fun splitAtFirstTurnCommand(route: Route): List<List<Route.Waypoint>> {
        // indexOfFirst gives -1 when no waypoint is a turn command. That value is passed to
        // RouteUtils.splitAtIndex unchanged.
        val indexOfFirstTurn =
            route.waypoints.indexOfFirst { it.isTurnCommand() }

        return RouteUtils.splitAtIndex(
            route.waypoints,
            indexOfFirstTurn
        )
    }

    private fun convertToFeatureCollection(routeFeatures: List<List<RouteFeatureCreator.RouteFeature>>): List<FeatureCollection> {
        // Produces one FeatureCollection per group, in the same order as the groups.
        return routeFeatures.map { features: List<RouteFeatureCreator.RouteFeature> ->
            val mbFeature = mutableListOf<Feature>()
            // Each group is reversed on its own, the same as in createPellatiaRouteFeatures, while
            // the order of the groups is kept.
            features.reversed().forEach {
                mbFeature.add(MapboxConverter.convert(it))

            }
            FeatureCollection.fromFeatures(
                mbFeature
            )
        }
    }

}
