/*
 * Reacts to idle notifications by stopping an active navigation. When an activity context is
 * available, it also shows a single informational dialog stating how long the device was idle.
 */
package net.ixdavel.pellatia.feature.navigation.idle

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.feature.navigation.R

class IdleBehaviorHandler(
        private val contextProvider: ContextProvider,
        private val navigationSdk: NavigationSdk,
) : IdleWatcher.IdleListener {

    private var alertDialog: AlertDialog? = null

    /**
     * Does nothing when navigation has already stopped. Navigation is stopped even when no dialog
     * can be shown.
     */
    override fun onIdle(since: Duration) {
        if (navigationSdk.navigationState != null) {
            navigationSdk.stopNavigation()

            contextProvider.activityContext
                ?.let { context ->
                    showIdleDialog(context, since)
                }
        }
    }

    /**
     * Keeps the last dialog, so a second idle event while that dialog is still on screen shows
     * nothing new; a dismissed dialog is replaced.
     */
    private fun showIdleDialog(context: Context, idleSince: Duration) {
        // Skip if a dialog is already showing.
        alertDialog?.takeIf { it.isShowing }
            ?.let { return }

        // Open new dialog for the new notification.
        AlertDialog.Builder(context)
                .setTitle(R.string.idle_warning_title)
                .setMessage(createMessage(context, idleSince))
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
                .also { it.show() }
                .also { alertDialog = it }
    }

    /**
     * Inserts the duration text from FormatUtils into the message resource through String.format.
     */
    private fun createMessage(context: Context, idleSince: Duration) =
        context.getString(R.string.idle_warning_message).format(
            FormatUtils.getDurationBreakdownMinutes(context, idleSince)
        )
}
