/*
 * Checks and requests Android runtime permissions through the AndroidX compat helpers.
 * requestPermission wraps one permission in a list and delegates to requestPermissions with
 * request code 0. requestPermissions does one of three things: it returns when nothing is missing,
 * it hands off to a rationale callback, or it asks the system for the whole list.
 */
package net.ixdavel.multiplatform.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import kotlin.jvm.JvmStatic

object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestPermission(
        activity: Activity,
        permission: String,
        onShowPermissionRational: ((String) -> Unit)? = null
    ) {
        requestPermissions(activity, listOf(permission), 0, onShowPermissionRational)
    }

    @JvmStatic
    fun requestPermissions(
        activity: Activity,
        permissions: List<String>,
        requestCode: Int = 0,
        onShowPermissionRational: ((String) -> Unit)? = null
    ) {
        // Return if no permissions required or all have already been granted.
        if (permissions.isEmpty() || permissions.all { hasPermission(activity, it) })
            return

        // Return and prompt user if a permission should show the permission rational.
        permissions.forEach { permission ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // The first permission that needs a rationale ends the call, and no request is
                // sent. The caller must request again after explaining; with a null callback the
                // request is simply dropped.
                onShowPermissionRational?.invoke(permission)
                return
            }
        }

        // Request the missing permissions.
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }
}
