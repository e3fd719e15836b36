/*
 * Action that opens the permission settings by calling the openPermissionsSettings extension on
 * PermissionUtils with the map activity.
 */
package net.ixdavel.pellatia.activity

import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.pellatia.core.utils.openPermissionsSettings

class OpenLocationSettingsAction(private val activity: MapActivity) : () -> Unit {
    /**
     * Opens the permission settings.
     */
    override fun invoke() {
        PermissionUtils.openPermissionsSettings(activity)
    }
}
