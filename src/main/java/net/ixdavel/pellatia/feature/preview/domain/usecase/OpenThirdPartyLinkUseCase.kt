/*
 * Opens a URI string in whichever external app handles a view intent, launched from the
 * application context, and logs any launch failure instead of rethrowing it.
 */
package net.ixdavel.pellatia.feature.preview.domain.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri

import dagger.hilt.android.qualifiers.ApplicationContext

import net.ixdavel.multiplatform.core.logging.GMLog

class OpenThirdPartyLinkUseCase(
    @ApplicationContext private val context: Context,
) {
    fun openThirdPartyLink(uri: String) {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri),
            )
        // Needed because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }
}
