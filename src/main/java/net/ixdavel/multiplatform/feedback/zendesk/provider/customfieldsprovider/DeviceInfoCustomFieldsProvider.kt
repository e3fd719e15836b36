package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo

class DeviceInfoCustomFieldsProvider(private val info: ZendeskInfo) :
    CustomFieldsProvider {

    /**
     * Always returns all four fields, with values taken unchanged from ZendeskInfo.
     */
    override fun getCustomFields(): Map<Long, String> {
        return mapOf(
            360015938380L to info.apiLevel,
            360015938560L to info.languageCode,
            360022522360L to info.countryCode,
            360002890960L to info.deviceName,
        )
    }
}
