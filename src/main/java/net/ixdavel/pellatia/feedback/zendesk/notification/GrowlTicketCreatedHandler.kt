/*
 * Shows an in-app notice that a support ticket was created. It builds an auto-closing growl with a
 * title, a tinted and padded icon, and a click action, then hands it to the growl repository.
 * Tapping the growl opens that ticket's conversation through the support SDK's request screen,
 * using the given id. Nothing is shown when no activity context is available.
 */
package net.ixdavel.pellatia.feedback.zendesk.notification

import android.content.Context

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.feedback.zendesk.R

import zendesk.support.request.RequestActivity

class GrowlTicketCreatedHandler(
        private val contextProvider: ContextProvider,
        private val growlRepository: GrowlRepository
) {

    //region Growl methods
    fun showTicketCreatedGrowl(id: String) {
        // Building the growl's resources and its click action needs an activity context; without
        // one the call returns silently and the id is dropped.
        val context = contextProvider.activityContext ?: return

        val growl = createTicketCreatedGrowl(context, id)
        growlRepository.addGrowl(growl)
    }

    private fun createTicketCreatedGrowl(context: Context, id: String): GrowlRepository.Growl {
        // The click runnable captures this context and the id, so the request screen is started
        // from the activity that was current when the growl was built.
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setTitle(ResourceUtils.getString(context, R.string.growl_ticket_created))
            .setAutoClose(true)
            .setAutoCloseDuration(AUTO_CLOSE_DURATION)
            .setIconColor(ResourceUtils.getColor(context, R.color.primary))
            .setIconPadding(WindowUtils.pxFromDp(context, 4f))
            .setIconResource(R.drawable.ic_round_mark_email_read_24)
            .setOnClickRunnable {
                // show ticket conversation on growl tap
                RequestActivity.builder().withRequestId(id).show(context)
            }
            .build()
    }
    //endregion Growl methods

    private companion object {
        /**
         * Passed to setAutoCloseDuration; because auto close is enabled, the growl dismisses
         * itself after this duration.
         */
        const val AUTO_CLOSE_DURATION = 6000L
    }
}
