package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo

class AppInfoCustomFieldsProvider(private val info: ZendeskInfo) : CustomFieldsProvider {

    /**
     * Always returns all three fields, with values taken unchanged from ZendeskInfo.
     */
    override fun getCustomFields(): Map<Long, String> {
        return mapOf(
            360001715239L to info.applicationId,
            360005705520L to info.versionName,
            360015910359L to info.instanceId,
        )
    }
}
