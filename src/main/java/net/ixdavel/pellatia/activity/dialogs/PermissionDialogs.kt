/*
 * Builds two alert dialogs of the same shape, one for the fine location permission and one for
 * notifications. Each has a Close button that only dismisses and a grant button that dismisses
 * before calling onGrantClicked. The dialogs do not request anything themselves, so any follow-up
 * action is left to that callback.
 */
package net.ixdavel.pellatia.activity.dialogs

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.ixdavel.pellatia.R

object PermissionDialogs {
    /**
     * The location variant reuses the growl title string, so the dialog heading matches the
     * warning growl.
     */
    fun showRequestLocationPermissionDialog(
        context: Context,
        onGrantClicked: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.growl_location_permission_required)
            .setMessage(R.string.hint_missing_permission_fine_location)
            .setNegativeButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.dialog_action_grant_permission) { dialog, _ ->
                dialog.dismiss()
                // This runs after dismiss and never when Close or the back button ends the dialog.
                onGrantClicked()
            }
            .show()
    }

    fun showRequestNotificationPermissionDialog(
        context: Context,
        onGrantClicked: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_message)
            .setNegativeButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.dialog_action_grant_permission) { dialog, _ ->
                dialog.dismiss()
                // As with the location dialog, the callback is reached only through the grant
                // button.
                onGrantClicked()
            }
            .show()
    }
}
