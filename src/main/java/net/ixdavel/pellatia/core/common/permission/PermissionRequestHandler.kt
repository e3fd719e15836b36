/*
 * Contract for requesting runtime permissions, with overloads for an Activity or a Fragment as the
 * requester.
 */
package net.ixdavel.pellatia.core.common.permission

import android.app.Activity
import androidx.fragment.app.Fragment

interface PermissionRequestHandler {

    fun requestPermission(activity: Activity, requestCode: Int, permissions: List<String>)
    fun requestPermission(fragment: Fragment, requestCode: Int, permissions: List<String>)

}
