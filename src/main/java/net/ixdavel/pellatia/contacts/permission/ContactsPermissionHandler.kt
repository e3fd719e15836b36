/*
 * Contract for checking, requesting and persisting the user's contacts-access choices.
 */
package net.ixdavel.pellatia.contacts.permission

import android.app.Activity

interface ContactsPermissionHandler {
    var enabled: Boolean
    val hasContactsPermission: Boolean
    var permissionRequestDismissed: Boolean
    fun requestPermission(activity: Activity)
}
