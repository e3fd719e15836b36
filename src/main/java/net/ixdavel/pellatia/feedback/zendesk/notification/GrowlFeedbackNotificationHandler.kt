package net.ixdavel.pellatia.feedback.zendesk.notification

import android.content.Context

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.feedback.zendesk.R

import zendesk.support.requestlist.RequestListActivity

/**
 * Shows a growl that opens the Zendesk request list whenever an update reports unread tickets.
 */
class GrowlFeedbackNotificationHandler(
        val contextProvider: ContextProvider,
        val growlRepository: GrowlRepository
) : FeedbackHandler.UnreadTicketCountUpdateListener {

    //region Common methods
    private fun getContext(): Context {
        // Prefers the activity context and falls back to the application context when no activity
        // is available.
        return contextProvider.activityContext ?: contextProvider.applicationContext
    }
    //endregion Common methods

    //region UnreadTicketCountUpdateListener methods
    override fun onUnreadTicketCountUpdated(unreadTickets: Int) {
        // Zero or negative counts show nothing. Every positive update adds another growl.
        if (unreadTickets > 0) {
            showFeedbackNotificationGrowl()
        }
    }
    //endregion UnreadTicketCountUpdateListener methods

    //region Growl methods
    private fun showFeedbackNotificationGrowl() {
        val growl = createGrowl(getContext())
        growlRepository.addGrowl(growl)
    }

    /**
     * The title is resolved from the application context. Sizes, colours and the click action use
     * the context passed in.
     */
    private fun createGrowl(context: Context): GrowlRepository.Growl {
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setTitle(ResourceUtils.getString(contextProvider.applicationContext, R.string.feedback_notification_growl))
            .setCloseable(true)
            .setAutoClose(true)
            .setIconPadding(WindowUtils.pxFromDp(context, 6f))
            .setIconColor(ResourceUtils.getColor(context, R.color.primary))
            .setIconResource(R.drawable.ic_round_email_24)
            .setOnClickRunnable {
                // Show zendesk activity on growl tap
                if (contextProvider.activityContext != null) {
                    // Opens only if an activity exists at tap time, using the context captured
                    // when the growl was built. The contact-us button is hidden.
                    RequestListActivity.builder().withContactUsButtonVisible(false).show(context)
                }
            }
            .build()
    }
    //endregion Growl methods
}
