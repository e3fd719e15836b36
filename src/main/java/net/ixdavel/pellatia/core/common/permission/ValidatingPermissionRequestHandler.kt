/*
 * Runs the configured validators in list order and passes the permissions to the platform request
 * API only if all of them return true. The first false ends the method, so later validators are
 * not asked and no request is made. With the default empty list, every request goes through.
 */
package net.ixdavel.pellatia.core.common.permission

import android.app.Activity

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class ValidatingPermissionRequestHandler(
    private val validator: List<PermissionRequestValidator> = emptyList()
) : PermissionRequestHandler {

    override fun requestPermission(activity: Activity, requestCode: Int, permissions: List<String>) {
        for (validator in validator) {
            if (!validator.validate(activity, permissions)) {
                return
            }
        }

        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

    override fun requestPermission(fragment: Fragment, requestCode: Int, permissions: List<String>) {
        // A fragment that is not attached to a context skips both validation and the request.
        fragment.context?.let { context ->
            for (validator in validator) {
                if (!validator.validate(context, permissions)) {
                    return
                }
            }

            fragment.requestPermissions(permissions.toTypedArray(), requestCode)
        }
    }

}
