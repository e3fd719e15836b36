/*
 * Turns lists of LatLng paths into a GeoJSON string and a geojson.io link, and keys both by
 * Zendesk custom field ids. The public method serializes the paths through the private data
 * classes, then percent-encodes that same JSON and appends it to the link prefix. No state is kept
 * between calls.
 */
package net.ixdavel.multiplatform.feedback.zendesk.factory

import io.ktor.http.encodeURLPath
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds

class GeoJsonCustomFieldsFactory {

    /**
     * Creates geoJson custom fields
     */
    fun makeGeoJsonCustomFields(locations: List<List<LatLng>>) = mapOf(
        ZendeskCustomFieldIds.GEOJSON to createGeoJSON(locations),
        ZendeskCustomFieldIds.GEOJSON_IO_LINK to "$BASE_URL${createGeoJSONLink(createGeoJSON(locations))}",
    )

    /**
     * Each inner list becomes one LineString feature with empty properties, so [[LatLng(1.0,
     * 2.0)]] encodes as a FeatureCollection whose single feature has coordinates [[2.0,1.0]]. An
     * empty outer list gives "features":[].
     */
    private fun createGeoJSON(features: List<List<LatLng>>): String {

        val features = GeoJSONFeatureCollection(
            type = FEATURE_COLLECTION_TYPE,
            features = features.map { locations ->
                GeoJSONFeature(
                    type = FEATURE_TYPE,
                    geometry = Geometry(
                        type = LINE_STRING_TYPE,
                        // GeoJSON positions are ordered longitude first
                        coordinates = locations.map { latLng -> listOf(latLng.longitude, latLng.latitude) },
                    ),
                    properties = mapOf(),
                )
            }
        )

        return Json.encodeToString(features)
    }

    /**
     * Percent-encodes the characters a URL path does not allow, so JSON quotes and braces become
     * escape sequences.
     */
    private fun createGeoJSONLink(geoJson: String) = geoJson.encodeURLPath()

    companion object {
        private const val FEATURE_COLLECTION_TYPE = "FeatureCollection"
        private const val FEATURE_TYPE = "Feature"
        private const val LINE_STRING_TYPE = "LineString"
        // The encoded GeoJSON is appended after the trailing comma as the payload of this data
        // URL.
        private const val BASE_URL = "https://geojson.io/#data=data:application/json,"
    }

    /**
     * Properties are serialized in declaration order, which gives the GeoJSON keys type, geometry
     * and properties.
     */
    @Serializable
    private data class GeoJSONFeature(
        val type: String,
        val geometry: Geometry,
        val properties: Map<String, String>,
    )

    @Serializable
    private data class GeoJSONFeatureCollection(
        val type: String,
        val features: List<GeoJSONFeature>,
    )

    @Serializable
    private data class Geometry(
        val type: String,
        val coordinates: List<List<Double>>,
    )
}
