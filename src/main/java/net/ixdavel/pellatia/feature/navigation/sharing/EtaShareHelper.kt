/*
 * Builds a plain-text message about the remaining trip and arrival time, then opens the system
 * share chooser so the user can send it through another app.
 */
package net.ixdavel.pellatia.feature.navigation.sharing

import android.content.Context
import android.content.Intent
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.feature.navigation.R

object EtaShareHelper {
    fun shareEta(
        context: Context,
        appName: String,
        remainingTravelTime: Duration,
        eta: Long
    ) {
        // The arguments fill the template placeholders in order: app name, duration breakdown,
        // then eta read as epoch milliseconds and shown as a short clock time in the default
        // locale.
        val formatString = String.format(
            Locale.getDefault(),
            context.getString(R.string.share_eta_message_template),
            appName,
            FormatUtils.getShortDurationBreakdownString(remainingTravelTime),
            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(Date(eta))
        )

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, formatString)
        context.startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.share_eta_app_selection_dialog_title)
            )
        )
    }
}
