/*
 * Converts a route feature into a Mapbox GeoJSON Feature whose geometry is a LineString of the
 * route polyline, with the route's properties copied onto it by value type.
 */
package net.ixdavel.pellatia.navigation.map.route

import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator

object MapboxConverter {

    fun convert(routeFeature: RouteFeatureCreator.RouteFeature): Feature {
        val points: MutableList<Point> = ArrayList()
        // GeoJSON points take longitude first, so each latLng is swapped when it is copied.
        for (latLng in routeFeature.polyline) {
            points.add(Point.fromLngLat(latLng.longitude, latLng.latitude))
        }
        val feature = Feature.fromGeometry(LineString.fromLngLats(points))

        // Numbers and booleans keep their JSON types; any other value is stored as its toString()
        // text.
        for (entry in routeFeature.properties) {
            when (val value = entry.value) {
                is Number -> {
                    feature.addNumberProperty(entry.key, value)
                }

                is Boolean -> {
                    feature.addBooleanProperty(entry.key, value)
                }

                else -> {
                    feature.addStringProperty(entry.key, value.toString())
                }
            }
        }

        return feature
    }
}
