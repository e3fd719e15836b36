/*
 * Recognises eSlot deep-link intents, looks up the tour they name and starts navigation to it.
 * consume launches a main-thread coroutine that shows a cancellable progress dialog, fetches the
 * tour on the IO dispatcher, starts navigation unless the user canceled, and shows a toast on
 * failure. The dialog and the canceled flag are shared fields, set when the dialog is shown and
 * read when the fetch returns.
 */
package net.ixdavel.pellatia.feature.eslot.intent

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
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.eslot.R
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate

class ESlotIntentConsumer(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val eSlotTourProvider: ESlotTourProvider
) : IntentConsumer {

    private var canceled = false
    private lateinit var progressDialog: ProgressDialog

    override fun canConsume(intent: Intent): Boolean {
        val data = intent.data ?: return false
        return isESlotIntent(data)
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        val data = intent.data ?: return false
        if (isESlotIntent(data)) {
            // Returns true at once; the tour lookup and any error reporting happen later in the
            // coroutine.
            MainScope().launch { handleESlotIntent(activity, data) }
            return true
        }
        return false
    }

    private suspend fun handleESlotIntent(context: Context, data: Uri) {
        showProgressDialog(context)
        try {
            try {
                val eSlotString = getESlotSearchString(data)
                val tour = withContext(Dispatchers.IO) { eSlotTourProvider.getTour(eSlotString) }
                    ?: throw ESlotTourProvider.TourNotFoundException(eSlotString)
                // Cancel does not stop the fetch; it only keeps navigation from starting once the
                // result arrives.
                if (!canceled) {
                    navigationStartDelegate.startNavigation(tour)
                }
            } catch (e: ESlotTourProvider.TourNotFoundException) {
                GMLog.e(e)
                PellatiaToast.show(R.string.error_tour_not_found)
            } catch (e: java.lang.Exception) {
                GMLog.e(e)
                PellatiaToast.show(R.string.error_loading_tour)
            }
        } finally {
            hideProgressDialog()
        }
    }

    private fun hideProgressDialog() {
        // Any exception from dismiss is discarded so the finally block cannot throw.
        runCatching { progressDialog.dismiss() }
    }

    private fun showProgressDialog(context: Context) {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(ResourceUtils.getString(context, R.string.loading_tour))
        progressDialog.setOnCancelListener { canceled = true }
        progressDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            ResourceUtils.getString(
                context,
                android.R.string.cancel
            )
        ) { dialog, _ -> dialog.cancel() }
        progressDialog.show()
        this.progressDialog = progressDialog
        // Reset after showing so a cancel from an earlier dialog does not suppress this request.
        canceled = false
    }

    private fun isESlotIntent(data: Uri): Boolean {
        if (data.lastPathSegment != KEY_ESLOT) {
            return false
        }
        // The path must end in eslot and the raw query text must contain both tour and pin.
        if (data.query?.contains(KEY_TOUR) != true) {
            return false
        }
        return data.query?.contains(KEY_PIN) == true
    }

    private fun getESlotSearchString(query: Uri): String {
        // For ?tour=A1&pin=42 this yields A1:42, the string passed to the tour provider.
        return query.getQueryParameter(KEY_TOUR) + ":" + query.getQueryParameter(KEY_PIN)
    }

    private companion object {
        private const val KEY_ESLOT = "eslot"

        private const val KEY_TOUR = "tour"

        private const val KEY_PIN = "pin"
    }
}
