/*
 * Supplies stored car metadata as a single Zendesk custom field, loading it from
 * CarMetadataRepository on every call.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds
import net.ixdavel.multiplatform.feedback.zendesk.repository.CarMetadataRepository

class CarMetadataCustomFieldsProvider(
    private val repository: CarMetadataRepository,
) : CustomFieldsProvider {
    override fun getCustomFields(): Map<Long, String> {
        // When the repository returns null, the result is an empty map and the field is left out.
        return repository.loadCarMetadata()?.let { metadata ->
            mapOf(
                ZendeskCustomFieldIds.CAR_METADATA to metadata,
            )
        } ?: emptyMap()
    }
}
