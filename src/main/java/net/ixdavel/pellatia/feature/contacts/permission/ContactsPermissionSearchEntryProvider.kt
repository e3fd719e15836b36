/*
 * Adds one search result that invites the user to grant contacts access, for any query, while the
 * permission is missing and the entry has not been dismissed. Selecting the entry opens the
 * privacy dialog. Confirming requests the permission and enables the feature; cancelling stores
 * the dismissal flag. The entry's action button sets the same flag through the permission handler,
 * so either path hides the entry on later searches.
 */
package net.ixdavel.pellatia.feature.contacts.permission

import android.app.Activity
import android.content.Context
import android.view.View
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.contacts.R

/**
 * Shows a search entry in the search results for the case that the contacts permission is not granted yet
 * and the entry has not been dismissed.
 */
internal class ContactsPermissionSearchEntryProvider(
    private val contextProvider: ContextProvider,
    private val contactsPermissionHandler: ContactsPermissionHandler,
    private val contactsPrivacyDialogHandler: ContactsPrivacyDialogHandler
) : SearchEntryProvider() {
    /**
     * Null when the provider's activity context is not an Activity; selecting the entry then shows
     * nothing.
     */
    private val activity: Activity?
        get() {
            val activity = contextProvider.activityContext
            return if (activity is Activity) {
                activity
            } else {
                null
            }
        }
    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * filterQuery is not used: the result is either the single permission entry or an empty list.
     */
    override suspend fun filterEntries(
        filterQuery: String
    ): List<SearchEntry> {
        val requestPermission = shouldDisplayPermissionEntry()
        return if (requestPermission) {
            listOf(
                RequestContactsPermissionEntry(context, name)
            )
        } else {
            listOf()
        }
    }

    private fun shouldDisplayPermissionEntry(): Boolean {
        return !contactsPermissionHandler.hasContactsPermission &&
                !contactsPermissionHandler.permissionRequestDismissed
    }

    /**
     * Always returns null, so selecting the entry never starts navigation; all the work happens in
     * the dialog callbacks.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        activity?.let { activity ->
            contactsPrivacyDialogHandler.showDialog(
                onPositiveButtonClicked = {
                    contactsPermissionHandler.requestPermission(activity)
                    contactsPermissionHandler.enabled = true
                },
                onNegativeButtonClicked = {
                    PreferenceManager.storeBoolean(
                        AndroidContactsPermissionHandler.CONTACTS_SEARCH_ENTRY_DISMISSED,
                        true
                    )
                }
            )
        }

        return null
    }

    /**
     * Only the permission entry reacts here; any other entry passed in is ignored.
     */
    override fun onActionButtonClicked(view: View?, searchEntry: SearchEntry) {
        if (searchEntry is RequestContactsPermissionEntry) {
            contactsPermissionHandler.permissionRequestDismissed = true
        }
    }

    @Suppress("JoinDeclarationAndAssignment")
    class RequestContactsPermissionEntry(
        context: Context,
        name: String
    ) : SearchEntry(originator = name) {
        override val label: String

        /**
         * The label is resolved from resources once, when the entry is built.
         */
        init {
            label = ResourceUtils.getString(context, R.string.request_contacts_access)
        }

        override val iconResId: Int
            get() = R.drawable.ic_place_contact
        override val actionButtonType: ActionButtonType
            get() = ActionButtonType.DISMISS
        override val entity: Any?
            get() = null
    }

}
