/*
 * Supplies the user's current position from the navigation SDK as one Zendesk custom field, or an
 * empty map when no location is known.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.customfieldsprovider

import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskCustomFieldIds
import net.ixdavel.multiplatform.navigation.NavigationSdk

class UserLocationCustomFieldsProvider(private val navigationSdk: NavigationSdk) :
    CustomFieldsProvider {
    override fun getCustomFields(): Map<Long, String> {
        val latLng = navigationSdk.location?.latLng
        return latLng?.let {
            // Written as "lat, lon" with a space after the comma, unlike the comma-only marker
            // format used for map links.
            mapOf(
                ZendeskCustomFieldIds.USER_LOCATION to "${it.latitude}, ${it.longitude}",
            )
        } ?: emptyMap()
    }
}
