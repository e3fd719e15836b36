/*
 * Screenshot callback for map error reports that sends the captured bitmap and current map center
 * to the feedback handler, or shows a toast otherwise.
 */
package net.ixdavel.pellatia.activity

import android.content.DialogInterface
import android.graphics.Bitmap

import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator
import net.ixdavel.pellatia.feature.feedback.R

class ReportMapErrorCallback(
    private val activity: MapActivity,
    private val dialog: DialogInterface,
    private val dialogInterface: DialogInterface
) : ScreenshotCreator.Callback {
    override fun onDone(bitmap: Bitmap?) {
        val mapView = activity.mapView
        // With a null bitmap no feedback is sent, only the ticket-not-created toast.
        if (bitmap != null) {
            activity.feedbackHandler.handleMapFeedback(
                bitmap,
                mapView.mapCenter
            )
        } else {
            PellatiaToast.show(R.string.feedback_ticket_not_created)
        }
        // Both dialogs are dismissed on either path, whether feedback was sent or not.
        dialog.dismiss()
        dialogInterface.dismiss()
    }
}
