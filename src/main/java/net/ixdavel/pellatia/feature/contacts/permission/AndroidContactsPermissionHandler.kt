/*
 * Keeps the contacts feature's on/off flag and the search entry dismissal flag in
 * PreferenceManager, and checks and requests Android contacts access. The check and the request
 * both use the same pair of read and write permissions.
 */
package net.ixdavel.pellatia.feature.contacts.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class AndroidContactsPermissionHandler(
    private val context: Context,
    private val permissionRequestHandler: PermissionRequestHandler
) : ContactsPermissionHandler {
    /**
     * True only when both READ_CONTACTS and WRITE_CONTACTS are granted; if either is missing the
     * result is false.
     */
    override val hasContactsPermission
        get() = PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS) &&
                PermissionUtils.hasPermission(context, Manifest.permission.WRITE_CONTACTS)

    override var enabled: Boolean
        get() = PreferenceManager.getBoolean(CONTACTS_KEY)
        set(value) {
            PreferenceManager.storeBoolean(CONTACTS_KEY, value)
        }

    /**
     * Reads false when nothing has been stored yet, so the request is treated as not dismissed
     * until something sets the flag.
     */
    override var permissionRequestDismissed: Boolean
        get() = PreferenceManager.getBoolean(CONTACTS_SEARCH_ENTRY_DISMISSED, false)
        set(value) {
            PreferenceManager.storeBoolean(CONTACTS_SEARCH_ENTRY_DISMISSED, value)
        }

    override fun requestPermission(activity: Activity) {
        permissionRequestHandler.requestPermission(
            activity,
            REQUEST_CODE,
            listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        )
    }

    companion object {
        const val CONTACTS_KEY = "settings_include_contacts"

        /**
         * Public so other code can use the same key directly;
         * ContactsPermissionSearchEntryProvider writes it through PreferenceManager in its dialog
         * callback.
         */
        const val CONTACTS_SEARCH_ENTRY_DISMISSED = "contacts_search_entry_dismissed"
        /**
         * Passed with the two-permission request to PermissionRequestHandler.
         */
        private const val REQUEST_CODE = 22
    }
}
