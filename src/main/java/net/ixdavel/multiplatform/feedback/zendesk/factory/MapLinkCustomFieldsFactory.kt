/*
 * Builds Zendesk custom field values from a map center. makeMapLinkCustomFields puts three
 * map-service URLs (OpenStreetMap search, HERE map creator, Google Maps) and a bare "lat,lon"
 * marker string under their field ids. Each private helper puts the latitude and longitude into a
 * fixed URL template.
 */
package net.ixdavel.multiplatform.feedback.zendesk.factory

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds

class MapLinkCustomFieldsFactory {
    // Keys are Zendesk custom field ids.
    fun makeMapLinkCustomFields(mapCenter: LatLng?): Map<Long, String> {
        return if (mapCenter != null) {
            mapOf(
                ZendeskCustomFieldIds.LINK_OSM to getOSMLink(mapCenter),
                ZendeskCustomFieldIds.LINK_HERE to getHereLink(mapCenter),
                ZendeskCustomFieldIds.LINK_GOOGLE to getGoogleLink(mapCenter),
                ZendeskCustomFieldIds.MARKER_LOCATION to "${mapCenter.latitude},${mapCenter.longitude}",
            )
        } else {
            // A null center yields an empty map, not entries with blank values.
            mapOf()
        }
    }

    private fun getOSMLink(latLng: LatLng): String {
        return "https://www.openstreetmap.org/search?query=${latLng.latitude},${latLng.longitude}"
    }

    private fun getHereLink(latLng: LatLng): String {
        return "https://mapcreator.here.com/?l=${latLng.latitude},${latLng.longitude},15,normal"
    }

    private fun getGoogleLink(latLng: LatLng): String {
        return "https://www.google.com/maps/@${latLng.latitude},${latLng.longitude},16z"
    }
}
