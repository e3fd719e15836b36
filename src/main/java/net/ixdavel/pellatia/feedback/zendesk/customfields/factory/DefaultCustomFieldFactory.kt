/*
 * Assembles the full list of ticket custom fields: first the device coordinates, then a map link
 * when a location is known, then every entry from each injected provider in list order. Map links
 * are built with the base class helper, and provider maps are converted entry by entry into
 * CustomField objects.
 */
package net.ixdavel.pellatia.feedback.zendesk.customfields.factory

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider.CustomFieldsProvider

import zendesk.support.CustomField

/**
 * Generates [CustomField]s for Zendesk, which are displayed in each request.
 */
class DefaultCustomFieldFactory(
        private val customFieldProviders: List<CustomFieldsProvider>,
        private val locationRepository: LocationRepository
) : BaseCustomFieldFactory() {

    /**
     * The coordinate field is always added first; when the repository has no location, the string
     * templates render the text "null, null".
     */
    override fun create(any: Any?): List<CustomField> {
        // Coordinates
        val customFields = mutableListOf<CustomField>(
                CustomField(360015938580L, "${locationRepository.location?.latLng?.latitude}, ${locationRepository.location?.latLng?.longitude}"),
        )

        // Reads the location again so the map link is only added when a fix exists; a latitude of
        // 48.1 appears as 48.100000 in the link.
        val location = locationRepository.location
        if (location != null) {
            customFields.add(
                getMapLinkCustomField(
                    mapProviderLink = "https://www.google.com/maps/@%f,%f,16z",
                    customFieldId = 360019787299L,
                    mapCenter = LatLng(location.latLng.latitude, location.latLng.longitude)
                )
            )
        }

        // additional custom fields
        customFieldProviders.forEach { fieldsProvider ->
            fieldsProvider.getCustomFields().forEach { customField ->
                customFields.add(CustomField(customField.key, customField.value))
            }
        }

        // Duplicate ids coming from different providers are not merged; each one stays in the list
        // as its own entry.
        return customFields
    }
}
