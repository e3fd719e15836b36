/*
 * Turns a free-text address into a Place by taking the first search result from a PlaceDataSource
 * and fetching its details on Dispatchers.IO. When the caller passes an Activity, a spinner
 * ProgressDialog is shown during the lookup. Lookup errors are logged and give null instead of
 * throwing. A shown dialog stays up for at least MIN_DURATION_MS, and the finally block dismisses
 * it on every exit, including cancellation.
 */
package net.ixdavel.pellatia.android.base.geocoding

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.common.Place
import pellatia.android.base.R

class UiGeoCoder(private val autoCompletePlaceProvider: PlaceDataSource) {

    suspend fun geocode(context: Context?, address: String): Place? {
        var dialog: DialogInterface? = null
        if (context is Activity) {
            // A failure to show the dialog is only logged; geocoding still runs, just without the
            // minimum wait.
            dialog = try {
                showDialog(context, address)
            } catch (e: Exception) {
                GMLog.e(e.toString())
                null
            }
        }

        val t0 = Time.currentTimeMs
        try {
            val place = withContext(Dispatchers.IO) {
                try {
                    autoCompletePlaceProvider.searchPlaces(address).firstOrNull()?.run {
                        autoCompletePlaceProvider.getPlace(id)
                    }
                } catch (e: Exception) {
                    GMLog.e(e.toString())
                    null
                }
            }

            // With no dialog there is nothing to keep visible, so the result is returned at once.
            dialog ?: return place

            // Keep the progress dialog visible for a minimum duration
            val duration = Time.currentTimeMs - t0
            // For example, a lookup taking 500 ms adds a 1500 ms delay, so the dialog is visible
            // for about 2000 ms.
            if (duration < MIN_DURATION_MS) {
                delay(MIN_DURATION_MS - duration)
            }
            return place
        } finally {
            dialog?.dismiss()
        }
    }

    private fun showDialog(context: Context, label: String): DialogInterface {
        val dialog = ProgressDialog(context).also {
            it.setMessage(
                    context.getString(R.string.progress_dialog_retrieving_address)
                            .format(label)
            )
            it.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        dialog.show()
        return dialog
    }

    private companion object {
        private const val MIN_DURATION_MS = 2000L
    }
}
