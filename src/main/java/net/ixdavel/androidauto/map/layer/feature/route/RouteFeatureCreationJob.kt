/*
 * Runnable that turns a route's waypoints into a GeoJSON feature collection for the map and
 * reports the result to a listener. run() splits the waypoints at the first turn command and asks
 * the feature creator for each section's features. It converts every feature into a GeoJSON line
 * and passes the combined collection to onSuccess. cancel() may come from another thread and only
 * suppresses the success callback.
 */
package net.ixdavel.androidauto.map.layer.feature.route

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.route.isTurnCommand
import net.ixdavel.multiplatform.navigation.ui.map.route.RouteUtils
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator

@Deprecated("Will be removed in the future", ReplaceWith("FeatureCreationJob"))
class RouteFeatureCreationJob(
    private val route: Route,
    private val routeFeatureCreator: RouteFeatureCreator,
    private val listener: RouteCreationJobListener
) : Runnable {
    /**
     * Volatile so that a cancel() from another thread is seen by the thread running run().
     */
    @Volatile
    private var canceled = false

    override fun run() {
        try {
            val lineStrings = createLineStrings(route)
            // Checked only after the features are built, so a canceled job still does the work and
            // only skips onSuccess; exceptions still reach onFailure even after cancel.
            if (!canceled) {
                listener.onSuccess(convertToFeatureCollection(lineStrings))
            }
        } catch (e: Exception) {
            GMLog.e(e)
            listener.onFailure(e)
        }
    }

    fun cancel() {
        canceled = true
    }

    private fun createLineStrings(
        route: Route
    ): List<List<RouteFeatureCreator.RouteFeature>> {
        val features = mutableListOf<List<RouteFeatureCreator.RouteFeature>>()

        val sections = splitAtFirstTurnCommand(route)
        for (section in sections) {
            // Empty sections are skipped, and a section whose creation throws is logged and
            // dropped, so one bad section does not fail the whole job.
            val sectionFeatures = if (section.isNotEmpty()) {
                try {
                    routeFeatureCreator.createFeatures(section)
                } catch (e: Exception) {
                    GMLog.e(e)
                    null
                }
            } else {
                null
            }

            if (sectionFeatures != null) {
                features.add(sectionFeatures)
            }
        }

        return features
    }

    private fun splitAtFirstTurnCommand(route: Route): List<List<Route.Waypoint>> {
        // indexOfFirst gives -1 when no waypoint is a turn command, and that value is passed on to
        // splitAtIndex unchanged.
        val firstTurnCommandIndex = route.waypoints.indexOfFirst { it.isTurnCommand() }
        return RouteUtils.splitAtIndex(route.waypoints, firstTurnCommandIndex)
    }

    private fun convertToFeatureCollection(
        routeFeatures: List<List<RouteFeatureCreator.RouteFeature>>
    ): FeatureCollection {
        val features = routeFeatures
            .map { featureList -> featureList.reversed().map { it.convert() } }
            .flatten()
        return FeatureCollection.fromFeatures(features)
    }

    private fun RouteFeatureCreator.RouteFeature.convert(): Feature {
        val strings = polyline.map { Point.fromLngLat(it.longitude, it.latitude) }
        val feature = Feature.fromGeometry(LineString.fromLngLats(strings))
        for (property in properties) {
            // Numbers and booleans keep their types as GeoJSON properties; any other value is
            // stored as its toString() text.
            when (property.value) {
                is Number -> feature.addNumberProperty(
                    property.key,
                    property.value as Number
                )
                is Boolean -> feature.addBooleanProperty(
                    property.key,
                    property.value as Boolean
                )
                else -> feature.addStringProperty(property.key, property.value.toString())
            }
        }
        return feature
    }

    interface RouteCreationJobListener {
        fun onSuccess(featureCollection: FeatureCollection)
        fun onFailure(exception: Exception)
    }
}
