/*
 * Turns a route feature into a GeoJSON Feature for a Mapbox source. Its geometry is a LineString
 * built from the polyline's points, and its properties carry the route feature's values.
 */
package net.ixdavel.pellatia.feature.navigation.map.route

import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator

object MapboxConverter {

    fun convert(routeFeature: RouteFeatureCreator.RouteFeature): Feature {
        val lineString = routeFeature.polyline.map {
            // GeoJSON puts longitude first, then latitude.
            Point.fromLngLat(it.longitude, it.latitude)
        }.let {
            LineString.fromLngLats(it)
        }

        return Feature.fromGeometry(lineString).also { feature ->
            for ((key, value) in routeFeature.properties) {
                // Numbers and booleans keep their types, and any other value is stored as its
                // toString() text.
                when (value) {
                    is Number -> feature.addNumberProperty(key, value)
                    is Boolean -> feature.addBooleanProperty(key, value)
                    else -> feature.addStringProperty(key, value.toString())
                }
            }
        }
    }
}
