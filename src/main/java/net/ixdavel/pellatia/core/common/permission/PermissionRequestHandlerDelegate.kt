/*
 * Process-wide forwarding point that hands each request to whichever PermissionRequestHandler was
 * last given to init, so init must run before requests have any effect.
 */
package net.ixdavel.pellatia.core.common.permission

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Forwards permission requests to the registered handler, if one has been set via [init].
 */
object PermissionRequestHandlerDelegate {

    /**
     * Null until init runs; each further init call replaces the previous handler.
     */
    private var instance: PermissionRequestHandler? = null

    fun init(permissionRequestHandler: PermissionRequestHandler) {
        instance = permissionRequestHandler
    }

    fun requestPermission(activity: Activity, requestCode: Int, permissions: List<String>) {
        // Before init, the request is dropped: nothing is called and no permission result will
        // arrive.
        instance?.requestPermission(activity, requestCode, permissions)
    }

    fun requestPermission(fragment: Fragment, requestCode: Int, permissions: List<String>) {
        instance?.requestPermission(fragment, requestCode, permissions)
    }

}
