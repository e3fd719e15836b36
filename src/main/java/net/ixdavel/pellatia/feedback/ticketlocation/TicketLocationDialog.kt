/*
 * Shows a confirmation dialog for a tapped ticket location: Cancel only closes it, while Open
 * closes it and asks the feedback handler to open the ticket by its id.
 */
package net.ixdavel.pellatia.feedback.ticketlocation

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.feedback.FeedbackHandler

object TicketLocationDialog {

    fun show(context: Context,
             ticketLocation: TicketLocation,
             feedbackHandler: FeedbackHandler) {
        AlertDialog.Builder(context)
                .setMessage(net.ixdavel.pellatia.feature.feedback.R.string.ticket_location_alert_dialog_message)
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.open) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before openTicket is called.
                    feedbackHandler.openTicket(ticketLocation.id)
                }
                .show()
    }

}
