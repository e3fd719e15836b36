/*
 * Reacts to an idle notification by stopping an active navigation and, when an activity context is
 * available, showing a dialog that states the idle time in minutes. The last dialog is kept so
 * that a second one is not stacked while it is still visible.
 */
package net.ixdavel.pellatia.navigation.idle

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.navigation.R
import net.ixdavel.pellatia.navigation.idle.IdleWatcher.IdleListener

class IdleBehaviorHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk
) : IdleListener {


    private var alertDialog: AlertDialog? = null

    override fun onIdle(since: Duration) {
        // Idle events that arrive while no navigation is active are ignored, so there is neither a
        // stop nor a dialog.
        if (navigationSdk.navigationState != null) {
            navigationSdk.stopNavigation()

            val activityContext = contextProvider.activityContext
            if (activityContext != null) {
                showIdleDialog(activityContext, since)
            }
        }
    }

    private fun showIdleDialog(context: Context, idleSince: Duration) {
        // The reference stays set after dismissal, so only isShowing decides, and a dismissed
        // dialog is replaced by a new one.
        if (alertDialog?.isShowing == true) {
            // Don't show multiple dialogs
            return
        }

        val alertDialog =
            AlertDialog.Builder(context)
                .setTitle(R.string.idle_warning_title)
                .setMessage(createMessage(context, idleSince))
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

        alertDialog.show()
        this.alertDialog = alertDialog
    }

    /**
     * The resource string needs a format placeholder for the minutes text.
     */
    private fun createMessage(context: Context, idleSince: Duration): String {
        val minutes: String = FormatUtils.getDurationBreakdownMinutes(context, idleSince)
        return context.getString(R.string.idle_warning_message)
            .let { String.format(it, minutes) }
    }
}
