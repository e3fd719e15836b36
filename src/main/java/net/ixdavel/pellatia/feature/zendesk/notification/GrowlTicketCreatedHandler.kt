/*
 * Shows a short-lived in-app notification (a growl) after a support ticket has been created.
 * showTicketCreatedGrowl takes the current activity context from the ContextProvider, builds the
 * growl through GrowlBuilder, and hands it to the GrowlRepository. When no activity context is
 * available, nothing is built or shown.
 */
package net.ixdavel.pellatia.feature.zendesk.notification

import android.content.Context
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.feature.feedback.R
import zendesk.support.request.RequestActivity

class GrowlTicketCreatedHandler(
    private val contextProvider: ContextProvider,
    private val growlRepository: GrowlRepository
) {
    fun showTicketCreatedGrowl(id: String) {
        contextProvider.activityContext?.let { activityContext ->
            growlRepository.addGrowl(
                createTicketCreatedGrowl(
                    activityContext, id
                )
            )
        }
    }

    private fun createTicketCreatedGrowl(context: Context, id: String): GrowlRepository.Growl {
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setTitle(ResourceUtils.getString(context, R.string.growl_ticket_created))
            .setAutoClose(true)
            .setAutoCloseDuration(AUTO_CLOSE_DURATION)
            .setIconColor(ResourceUtils.getColor(context, R.color.primary))
            .setIconPadding(WindowUtils.pxFromDp(context, 4f))
            .setIconResource(R.drawable.ic_round_mark_email_read_24)
            .setOnClickRunnable { RequestActivity.builder().withRequestId(id).show(context) }
            .build()
    }

    private companion object {
        /**
         * 1000 ms times 6 gives 6000 ms, which is six seconds before the growl closes by itself.
         */
        const val AUTO_CLOSE_DURATION = (1000 * 6 // seconds
                ).toLong()
    }
}
