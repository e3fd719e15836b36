/*
 * Resolves a free-text address to a Place through a PlaceDataSource and, when called from an
 * Activity, shows a spinner dialog during the lookup. The search runs on the IO dispatcher. The
 * dialog is kept up for at least MIN_DURATION_MS and is always dismissed in the finally block.
 */
package net.ixdavel.pellatia.core.common.geocoding

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource

class UiGeoCoder(private val placeDataSource: PlaceDataSource) {

    suspend fun geocode(
        context: Context,
        address: String
    ): Place? {
        // A non-Activity context gets no dialog. If showing the dialog fails, the error is logged
        // and the lookup still runs.
        val progressDialog = if (context is Activity) {
            try {
                showDialog(context, address)
            } catch (e: Exception) {
                GMLog.e(e.toString())
                null
            }
        } else {
            null
        }
        val startTime = Time.currentTimeMs

        try {
            // Only the first search result is used, and its id is fetched in full. An empty result
            // list or any exception gives null.
            val place = withContext(Dispatchers.IO) {
                try {
                    placeDataSource.searchPlaces(address).firstOrNull()?.run {
                        placeDataSource.getPlace(this.id)
                    }
                } catch (e: Exception) {
                    GMLog.e(e.toString())
                    null
                }
            }

            // Keeps the dialog visible for a minimum duration
            if (progressDialog != null) {
                // For example, a lookup taking 500 ms adds a 1500 ms delay, so the dialog stays up
                // for 2000 ms in total.
                val duration = Time.currentTimeMs - startTime
                if (duration < MIN_DURATION_MS) {
                    delay(MIN_DURATION_MS - duration)
                }
            }

            return place
        } finally {
            // This runs on success, on exception and on cancellation, including during the delay.
            progressDialog?.dismiss()
        }
    }

    private fun showDialog(
        context: Context,
        label: String
    ): DialogInterface {
        val progressDialog = ProgressDialog(context).apply {
            // The localized string is filled in with String.format, so the address must match its
            // placeholder.
            setMessage(
                context.getString(R.string.progress_dialog_retrieving_address)
                    .format(label)
            )
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        progressDialog.show()
        return progressDialog
    }

    private companion object {
        const val MIN_DURATION_MS: Long = 2000
    }

}
