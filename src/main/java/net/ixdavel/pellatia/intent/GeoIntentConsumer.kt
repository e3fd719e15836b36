/*
 * Handles geo: URIs by pulling out coordinates and an optional label and passing both to a
 * DataHandler supplied by the caller. Coordinates come from the text after the scheme. The label
 * comes from a q= query: either the parenthesised part of a lat,lng(label) value or the whole
 * decoded query. Any exception while parsing or handling is logged and shown to the user in a
 * dialog that repeats the URI.
 */
package net.ixdavel.pellatia.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.style.ForegroundColorSpan

import androidx.appcompat.app.AlertDialog

import java.net.URLDecoder

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug

class GeoIntentConsumer(private val dataHandler: DataHandler) : IntentConsumer {

    companion object {
        const val GEO = "geo"

        // 53.5500366,9.9621611(Example Place)
        // $latlng($label) -> two groups , first group -> 53.5500366,9.9621611 , second group -> Example Place
        const val REGEX_LAT_LNG_ADDRESS = "(-?[\\d.]+,-?[\\d.]+)\\((.*?)\\)"
    }

    override fun canConsume(intent: Intent): Boolean {
        return isValidIntent(intent)
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        if (isValidIntent(intent)) {
            intent.data?.run {
                try {
                    this@GeoIntentConsumer.gmLogDebug { "Processing - $this" }
                    val latLng = parseLatLng(this)
                    val label = parseLabel(this)

                    // handle runs inside the same try, so an exception it throws also ends in the
                    // log and the error dialog.
                    dataHandler.handle(latLng, label)
                } catch (e: Exception) {
                    GMLog.e(e)
                    showErrorDialog(activity, this)
                }
            }
            // Returned even after a parsing error, because the scheme check has already passed.
            return true
        }

        return false
    }

    private fun isValidIntent(intent: Intent?): Boolean {
        // The comparison is case-sensitive, so a URI whose scheme is written GEO is not consumed.
        return intent?.data?.scheme == GEO
    }

    /**
     *  geo:(\d+,\d+)
     *  geo:0,0?q=53.5500366,9.9621611(Example Place)
     */
    private fun parseLatLng(data: Uri): LatLng? {
        // Uses the text after the first colon. For example, "geo:53.55,9.96?z=10" yields latitude
        // 53.55, and the longitude is "9.96" once the text is cut at "?".
        return data.toString().split(":", limit = 2).lastOrNull()?.let {
            // A missing comma or a non-numeric part throws here, and consume catches it and shows
            // the error dialog.
            val latLng = it.split(",")
            val latitude = latLng[0].toDouble()
            val longitude = latLng[1].split("?").first().toDouble()

            // 0,0 is treated as no location
            if (latitude == 0.0 && longitude == 0.0) {
                // For example, geo:0,0?q=53.55,9.96(Example Place) returns null here, so the
                // handler gets only the label Example Place and none of the coordinates inside q.
                return null
            }

            return LatLng(latitude, longitude)
        }
    }

    private fun parseLabel(data: Uri): String? {
        return data.encodedQuery?.run {
            return if (contains("q=")) {
                // URLDecoder turns + into a space and also decodes percent escapes, so
                // q=Main+Street gives Main Street.
                val queryData = URLDecoder.decode(replace("q=", ""), "UTF-8")
                // The last group value is the second capture group, the label. Without a
                // lat,lng(label) match the whole decoded query is used, so q=Central%20Station
                // gives Central Station.
                return Regex(REGEX_LAT_LNG_ADDRESS).find(queryData)?.groupValues?.last() ?: queryData
            } else {
                null
            }
        }
    }

    private fun showErrorDialog(context: Context, uri: Uri) {
        // highlight the passed data in the message
        val formattedMessage = context.getString(net.ixdavel.pellatia.R.string.passed_data_could_not_be_processed) + "\n\n" + uri
        // FormatUtils.style gets the URI text to colour inside the message, with the list subtitle
        // colour attribute and Color.GRAY passed as its default.
        AlertDialog.Builder(context)
                .setTitle(context.getString(net.ixdavel.pellatia.R.string.faulty_data))
                .setMessage(FormatUtils.style(formattedMessage, uri.toString(),
                        ForegroundColorSpan(ResourceUtils.getColorByReference(context, net.ixdavel.pellatia.R.attr.listItemSubTitleColor, Color.GRAY))))
                .setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Supplied by the caller. It receives a null position for 0,0 and a null label when the query
     * has no q=.
     */
    interface DataHandler {
        fun handle(latLng: LatLng?, label: String?)
    }
}
