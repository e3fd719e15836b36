/*
 * Shows a cancelable privacy notice about contacts access and runs the caller's callback for
 * whichever button is pressed. Nothing is shown when no activity context is available.
 */
package net.ixdavel.pellatia.feature.contacts.permission

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.contacts.R

class ContactsPrivacyDialogHandler(
    private val contextProvider: ContextProvider
) {
    private val context: Context?
        get() = contextProvider.activityContext

    fun showDialog(
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: () -> Unit = {}
    ) {
        // When activityContext is null no dialog is built, so neither callback runs.
        context?.let { context ->
            AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(R.string.dialog_contacts_privacy_title)
                .setMessage(R.string.dialog_contacts_privacy_content)
                .setNegativeButton(
                    android.R.string.cancel
                ) { dialogInterface: DialogInterface, _: Int ->
                    onNegativeButtonClicked.invoke()
                    // Each callback runs before the dialog is dismissed. Closing the dialog with
                    // back or an outside tap runs neither callback, because only the button
                    // listeners invoke them.
                    dialogInterface.dismiss()
                }
                .setPositiveButton(
                    android.R.string.ok,
                ) { dialogInterface: DialogInterface, _: Int ->
                    onPositiveButtonClicked.invoke()
                    dialogInterface.dismiss()
                }
                .show()
        }
    }
}
