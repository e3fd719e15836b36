/*
 * Offers a single search entry that asks the user to grant contacts access, and reacts when it is
 * picked or dismissed. filterEntries decides whether to show it from the handler's live permission
 * state and its stored dismissal flag. Selecting the entry triggers the permission request, while
 * its dismiss button sets the flag that hides it from later results. All lasting state lives in
 * ContactsPermissionHandler.
 */
package net.ixdavel.pellatia.contacts.permission

import android.app.Activity
import android.content.Context
import android.view.View
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.contacts.R

class ContactsPermissionSearchEntryProvider(
    private val contextProvider: ContextProvider,
    private val contactsPermissionHandler: ContactsPermissionHandler,
) : SearchEntryProvider() {
    /**
     * Null when the current activity context is missing or is not an Activity. In that case,
     * selecting the entry does nothing.
     */
    private val activity: Activity?
        get() {
            val activityContext = contextProvider.activityContext
            return if (activityContext is Activity) {
                activityContext
            } else null
        }
    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * The query is ignored. The entry appears for every query, including null, as long as the
     * permission is missing and has not been dismissed.
     */
    override suspend fun filterEntries(filterQuery: String?): List<SearchEntry> =
        if (shouldDisplayPermissionEntry()) {
            listOf(RequestContactsPermissionEntry(context, name))
        } else {
            emptyList()
        }

    private fun shouldDisplayPermissionEntry(): Boolean {
        return (!contactsPermissionHandler.hasContactsPermission
                && !contactsPermissionHandler.permissionRequestDismissed)
    }

    /**
     * Marks contacts as enabled right after launching the request, without waiting for the user's
     * answer. Returns null, so no navigation follows the selection.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry?): Routable? {
        val activity = activity
        if (activity != null) {
            contactsPermissionHandler.requestPermission(activity)
            contactsPermissionHandler.enabled = true
        }
        return null
    }

    /**
     * Only this provider's own entry type reacts. The dismissal is persisted, so the entry stays
     * hidden until the flag is reset.
     */
    override fun onActionButtonClicked(view: View?, searchEntry: SearchEntry) {
        if (searchEntry is RequestContactsPermissionEntry) {
            contactsPermissionHandler.permissionRequestDismissed = true
        }
    }

    /**
     * The label is resolved once, when the entry is built, and the entry has no backing entity.
     */
    class RequestContactsPermissionEntry(context: Context, name: String) :
        SearchEntry(name) {
        private val label: String =
            ResourceUtils.getString(context, R.string.request_contacts_access)

        override fun getLabel(): String = label

        override fun getIconResId(): Int = R.drawable.ic_place_contact

        override fun getActionButtonType(): ActionButtonType? = ActionButtonType.DISMISS

        override fun getEntity(): Any? = null
    }
}
