/*
 * Shows an alert asking the user to turn GPS on, with a message formatted from the app name;
 * Enable dismisses the dialog and then runs onEnableClicked, and Cancel only cancels it.
 */
package net.ixdavel.pellatia.activity.dialogs

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.utils.ResourceUtils

object EnableGpsDialog {

    fun show(
        context: Context,
        onEnableClicked: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.gps_disbabled)
            .setMessage(
                ResourceUtils.getStringFormatted(
                    context,
                    R.string.enable_gps_to_use,
                    R.string.app_name
                )
            )
            .setPositiveButton(R.string.enable) { dialog, _ ->
                dialog.dismiss()
                // This runs only for the positive button, so backing out or pressing Cancel never
                // triggers the callback.
                onEnableClicked()
            }
            .setNegativeButton(net.ixdavel.pellatia.core.common.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }
}
