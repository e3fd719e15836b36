/*
 * Turns one route feature into a Mapbox GeoJSON Feature. The polyline becomes a LineString
 * geometry, and each property is copied with a typed add call chosen by the runtime type of its
 * value.
 */
package net.ixdavel.pellatia.core.map.route

import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator

object MapboxConverter {

    fun convert(routeFeature: RouteFeatureCreator.RouteFeature): Feature {
        // Point.fromLngLat takes longitude first, so the order of the arguments here matters.
        val points = routeFeature.polyline.map { Point.fromLngLat(it.longitude, it.latitude) }
        val lineString = LineString.fromLngLats(points)
        val feature = Feature.fromGeometry(lineString)

        // Add properties of route feature to feature
        for (entry in routeFeature.properties) {
            val value = entry.value
            // Numbers and booleans keep their type. Any other value is stored as its toString()
            // text.
            when (value) {
                is Number -> feature.addNumberProperty(entry.key, value)
                is Boolean -> feature.addBooleanProperty(entry.key, value)
                else -> feature.addStringProperty(entry.key, entry.value.toString())
            }
        }

        return feature
    }
}
