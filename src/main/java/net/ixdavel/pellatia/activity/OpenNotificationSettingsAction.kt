/*
 * Action that opens the permission settings, making the same PermissionUtils call with the map
 * activity as OpenLocationSettingsAction does.
 */
package net.ixdavel.pellatia.activity

import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.pellatia.core.utils.openPermissionsSettings

class OpenNotificationSettingsAction(private val activity: MapActivity) : () -> Unit {
    /**
     * Opens the permission settings.
     */
    override fun invoke() {
        PermissionUtils.openPermissionsSettings(activity)
    }
}
