/*
 * Shows a modal dialog saying that passed data could not be processed. The raw URI is appended
 * under the message and drawn in a subtitle colour, and a close button only dismisses the dialog.
 */
package net.ixdavel.pellatia.domain.usecase

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.style.ForegroundColorSpan

import androidx.appcompat.app.AlertDialog

import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils

@Deprecated(message = "The UI should be handled in a compose screen")
class ShowGeoIntentErrorUseCase {
    @Deprecated(message = "The UI should be handled in a compose screen")
    fun showGeoIntentError(context: Context, it: Uri) {
        // The URI string is passed to FormatUtils.style together with the full text. The colour
        // comes from the listItemSubTitleColor theme attribute, with Color.GRAY passed as its
        // default.
        AlertDialog.Builder(context)
            .setTitle(context.getString(net.ixdavel.pellatia.R.string.faulty_data))
            .setMessage(
                FormatUtils.style(
                    context.getString(net.ixdavel.pellatia.R.string.passed_data_could_not_be_processed) + "\n\n" + it,
                    it.toString(),
                    ForegroundColorSpan(
                        ResourceUtils.getColorByReference(
                            context,
                            net.ixdavel.pellatia.R.attr.listItemSubTitleColor,
                            Color.GRAY,
                        ),
                    ),
                ),
            )
            .setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
