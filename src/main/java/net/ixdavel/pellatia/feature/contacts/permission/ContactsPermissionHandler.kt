/*
 * Contract for checking and requesting contacts access and for remembering the user's choices
 * about it.
 */
package net.ixdavel.pellatia.feature.contacts.permission

import android.app.Activity

interface ContactsPermissionHandler {
    val hasContactsPermission: Boolean

    var enabled: Boolean

    var permissionRequestDismissed: Boolean

    fun requestPermission(activity: Activity)
}
