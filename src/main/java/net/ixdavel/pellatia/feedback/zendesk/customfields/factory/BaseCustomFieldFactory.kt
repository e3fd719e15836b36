/*
 * Shared helpers for custom field factories. One fills a map URL template with a center point's
 * coordinates under Locale.US; the template must hold exactly two float placeholders. The other
 * writes a location as plain "lat,lng" text under a fixed field id.
 */
package net.ixdavel.pellatia.feedback.zendesk.customfields.factory

import java.util.Locale

import net.ixdavel.multiplatform.core.model.LatLng

import zendesk.support.CustomField

abstract class BaseCustomFieldFactory : CustomFieldFactory {

    fun getMapLinkCustomField(mapProviderLink: String, customFieldId: Long, mapCenter: LatLng): CustomField {
        val formattedGoogleMapsLink = String.format(
            Locale.US,
            mapProviderLink,
            mapCenter.latitude,
            mapCenter.longitude
        )

        return CustomField(customFieldId, formattedGoogleMapsLink)
    }

    fun createMarkerLocationCustomField(location: LatLng): CustomField {
        return CustomField(360022568399, "${location.latitude},${location.longitude}")
    }
}
