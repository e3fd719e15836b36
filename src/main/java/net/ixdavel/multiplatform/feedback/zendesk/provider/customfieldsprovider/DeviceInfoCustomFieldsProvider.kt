/*
 * Supplies device and locale fields by mapping the API level, language code, country code and
 * device name held in ZendeskInfo to their custom field ids. All four entries are present on every
 * call.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo

class DeviceInfoCustomFieldsProvider(private val info: ZendeskInfo) :
    CustomFieldsProvider {

    override fun getCustomFields(): Map<Long, String> {
        return mapOf(
            ZendeskCustomFieldIds.API_LEVEL to info.apiLevel,
            ZendeskCustomFieldIds.APP_LANGUAGE to info.languageCode,
            ZendeskCustomFieldIds.COUNTRY_CODE to info.countryCode,
            ZendeskCustomFieldIds.DEVICE to info.deviceName,
        )
    }
}
