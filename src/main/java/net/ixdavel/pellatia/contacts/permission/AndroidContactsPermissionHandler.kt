/*
 * Backs contacts permission handling with live Android runtime permission checks and two
 * preference flags that survive restarts. Permission status is read from the system on every
 * access. The opt-in and dismissal flags are stored through PreferenceManager. requestPermission
 * hands the actual prompt to the injected PermissionRequestHandler.
 */
package net.ixdavel.pellatia.contacts.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler
import net.ixdavel.pellatia.android.utils.PermissionUtils
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class AndroidContactsPermissionHandler(
    private val context: Context,
    private val permissionRequestHandler: PermissionRequestHandler
) : ContactsPermissionHandler {
    /**
     * True only when both read and write contacts permissions are granted. If either is missing
     * the result is false, so a partial grant still counts as no permission.
     */
    override val hasContactsPermission: Boolean
        get() = PermissionUtils.hasPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) && PermissionUtils.hasPermission(
            context,
            Manifest.permission.WRITE_CONTACTS
        )

    /**
     * Stored under CONTACTS_KEY. Reading it uses the single-argument getBoolean, unlike the
     * dismissal flag below, which passes false explicitly.
     */
    override var enabled: Boolean
        get() = PreferenceManager.getBoolean(CONTACTS_KEY)
        set(enabled) {
            PreferenceManager.storeBoolean(CONTACTS_KEY, enabled)
        }

    override var permissionRequestDismissed: Boolean
        get() = PreferenceManager.getBoolean(CONTACTS_SEARCH_ENTRY_DISMISSED, false)
        set(permissionRequestDismissed) {
            PreferenceManager.storeBoolean(
                CONTACTS_SEARCH_ENTRY_DISMISSED,
                permissionRequestDismissed
            )
        }

    /**
     * Asks for both permissions in one request, together with the fixed value 22. Nothing here
     * waits for or reads the user's answer.
     */
    override fun requestPermission(activity: Activity) {
        val requiredPermissions: MutableList<String> = ArrayList()
        requiredPermissions.add(Manifest.permission.READ_CONTACTS)
        requiredPermissions.add(Manifest.permission.WRITE_CONTACTS)
        permissionRequestHandler.requestPermission(
            activity,
            22,
            requiredPermissions
        )
    }

    /**
     * Preference keys. Renaming either one makes previously stored values unreadable.
     */
    companion object {
        const val CONTACTS_KEY = "settings_include_contacts"
        const val CONTACTS_SEARCH_ENTRY_DISMISSED = "contacts_search_entry_dismissed"
    }
}
