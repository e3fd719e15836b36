/*
 * Accepts deep-link URIs whose last path segment is "eslot" and whose query mentions tour and pin.
 * consume launches a main-thread coroutine. That coroutine shows a cancellable progress dialog,
 * fetches the tour on the IO dispatcher and starts navigation unless the user cancelled. The
 * dialog and the cancel flag are instance state shared by all loads, and the dialog must be shown
 * before it can be hidden.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.intent

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.android.base.app.PellatiaToast
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.multiwaypoint.R
import net.ixdavel.pellatia.multiwaypoint.eslot.provider.ESlotTourProvider
import net.ixdavel.pellatia.navigation.NavigationStartDelegate

class ESlotIntentConsumer(
        private val navigationStartDelegate: NavigationStartDelegate,
        private val eSlotTourProvider: ESlotTourProvider
) : IntentConsumer {

    /**
     * Assigned only in showProgressDialog; dismissing before any assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Set by the dialog's cancel listener and reset for each new load.
     */
    private var canceled: Boolean = false

    override fun canConsume(intent: Intent): Boolean {
        val data = intent.data
        return data != null && isESlotIntent(data)

    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        val data = intent.data ?: return false
        if (isESlotIntent(data)) {
            // Returns true at once. The outcome shows up later as navigation or a toast, not
            // through this return value.
            MainScope()
                    .launch {
                        handleESlotIntent(activity, data)
                    }
            return true
        }
        return false
    }

    private suspend fun handleESlotIntent(context: Context, data: Uri) {
        showProgressDialog(context)
        try {
            val eSlotSearchString= getESlotSearchString(data)
            // The call runs on the IO dispatcher, and the coroutine resumes on the main thread
            // before the canceled check and startNavigation.
            val tour=  withContext(Dispatchers.IO) {
                eSlotTourProvider.getTour(eSlotSearchString)
            }
            // Cancelling does not stop getTour. It only prevents navigation from starting once the
            // tour arrives.
            if (!canceled) {
                navigationStartDelegate.startNavigation(tour)
            }
        } catch (e: ESlotTourProvider.TourNotFoundException) {
            GMLog.e(e)
            PellatiaToast.show(R.string.error_tour_not_found)
        } catch (e: Exception) {
            GMLog.e(e)
            PellatiaToast.show(R.string.error_loading_tour)
        } finally {
            // Runs on success, on failure and after a cancel, so the dialog is always dismissed.
            hideProgressDialog()
        }
    }

    private fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    private fun showProgressDialog(context: Context) {
        progressDialog = ProgressDialog(context).apply {
            setMessage(ResourceUtils.getString(context, R.string.loading_tour))
            setOnCancelListener { canceled = true }
            setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtils.getString(context, R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            show()
        }
        canceled = false
    }


    private fun isESlotIntent(data: Uri): Boolean {
        if (data.lastPathSegment != KEY_ESLOT) {
            return false
        }
        // contains checks the raw query text as a substring, so a query such as "tours=a&pin=b"
        // also passes.
        if (data.query?.contains(KEY_TOUR) != true) {
            return false
        }
        return data.query?.contains(KEY_PIN) == true
    }

    private fun getESlotSearchString(query: Uri): String {
        val tour = query.getQueryParameter(KEY_TOUR)
        val pin = query.getQueryParameter(KEY_PIN)
        // For example, tour=12&pin=34 gives "12:34". An absent parameter is interpolated as the
        // text "null".
        return "$tour:$pin"
    }


    private companion object {
        const val KEY_ESLOT = "eslot"
        const val KEY_PIN = "pin"
        const val KEY_TOUR = "tour"
    }

}
