/*
 * Supplies app identity fields by mapping the application id, version name and instance id from
 * ZendeskInfo to their Zendesk custom field ids, reading them on every call.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo

class AppInfoCustomFieldsProvider(private val info: ZendeskInfo) : CustomFieldsProvider {

    override fun getCustomFields(): Map<Long, String> {
        return mapOf(
            ZendeskCustomFieldIds.APPLICATION_ID to info.applicationId,
            ZendeskCustomFieldIds.VERSION_NAME to info.versionName,
            ZendeskCustomFieldIds.INSTANCE_ID to info.instanceId,
        )
    }
}
