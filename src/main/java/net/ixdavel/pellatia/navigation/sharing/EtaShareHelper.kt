/*
 * Shares the estimated arrival through any app that accepts plain text. The remaining time is
 * formatted as a short breakdown and the arrival instant as a locale-specific short clock time.
 * Both go with the app name into a localized template, and then an app chooser is opened.
 */
package net.ixdavel.pellatia.navigation.sharing

import android.content.Context
import android.content.Intent

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.navigation.R

object EtaShareHelper {
    fun shareEta(
        context: Context,
        appName: String,
        remainingTravelTime: Duration,
        eta: Long
    ) {
        val remainingTravelTimeString = FormatUtils.getShortDurationBreakdownString(remainingTravelTime)
        // eta is read as milliseconds since the epoch, as Date expects, and formatted in the
        // device's default time zone.
        val etaString = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
            .format(Date(eta))

        // The template receives its arguments in this order: app name, remaining time, arrival
        // time.
        val shareMessage = String.format(
            Locale.getDefault(),
            context.getString(R.string.share_eta_message_template),
            appName,
            remainingTravelTimeString,
            etaString
        )

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_eta_app_selection_dialog_title)))
    }
}
