/*
 * Shows a non-cancelable terms-of-use dialog whose message is built from four string resources
 * joined as HTML. Only OK closes it, and OK stores a preference recording acceptance. The negative
 * button opens the terms in a WebViewActivity but leaves the dialog open. That listener is
 * attached after the dialog is shown, so the dialog must be created first and the button wired in
 * the show listener.
 */
package net.ixdavel.pellatia.activity.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.Html

import androidx.appcompat.app.AlertDialog

import java.util.Locale

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.webview.WebViewActivity
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils

object TermsOfUseDialog {

    fun show(context: Context,
             language: String = Locale.getDefault().language) {
        // The language code is appended as is, so with a German default locale the URL ends in
        // "de".
        val url = context.getString(R.string.url_terms_of_use) + language
        val paragraph1 = "\u2022 " + context.getString(R.string.terms_of_use_dialog_text_paragraph1)
        val paragraph2 = "\u2022 " + context.getString(R.string.terms_of_use_dialog_text_paragraph2)
        val paragraph3 = context.getString(R.string.terms_of_use_dialog_text_paragraph3)
        val paragraph4 = context.getString(R.string.terms_of_use_dialog_text_paragraph4)
        // The message is parsed as HTML, so the paragraphs are separated with <br/> rather than
        // newline characters.
        val text = paragraph1 + "<br/><br/>" + paragraph2 + "<br/><br/>" + paragraph3 + "<br/><br/>" + paragraph4
        val acceptDialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle(R.string.terms_of_use_dialog_title)
                .setMessage(Html.fromHtml(text))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    PreferenceManager.storeBoolean(R.string.key_has_accepted_terms_of_use, true)
                    // The preference is written before dismiss, so acceptance is recorded even if
                    // nothing else runs afterwards.
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.display_terms_of_use, null)
                .create()
        // The button only exists once the dialog is shown, which is why its listener is replaced
        // here and not in the builder.
        acceptDialog.setOnShowListener {
            val viewDialogButton = acceptDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            // Replacing the listener bypasses the default dismiss, so viewing the terms keeps the
            // dialog on screen until OK is pressed.
            viewDialogButton.setOnClickListener {
                WebViewActivity.show(
                    context,
                    ResourceUtils.getString(
                        context,
                        R.string.settings_term_of_use_title
                    ),
                    url
                )
            }
        }
        acceptDialog.show()
    }
}
