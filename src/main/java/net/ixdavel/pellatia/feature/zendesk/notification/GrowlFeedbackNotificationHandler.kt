package net.ixdavel.pellatia.feature.zendesk.notification

import android.content.Context
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.feature.feedback.R
import net.ixdavel.pellatia.feedback.FeedbackHandler
import zendesk.support.requestlist.RequestListActivity

class GrowlFeedbackNotificationHandler(
    val contextProvider: ContextProvider,
    val growlRepository: GrowlRepository
) : FeedbackHandler.UnreadTicketCountUpdateListener {
    /**
     * Re-read on every access, so it prefers whichever activity is current and falls back to the
     * application context when none is.
     */
    private val context: Context
        get() = contextProvider.activityContext
            ?: contextProvider.applicationContext

    override fun onUnreadTicketCountUpdated(unreadTickets: Int) {
        // Counts of zero or less show nothing. Each positive update adds another growl, even if
        // the count has not changed.
        if (unreadTickets > 0) {
            showFeedbackNotificationGrowl()
        }
    }

    private fun showFeedbackNotificationGrowl() {
        growlRepository.addGrowl(createGrowl(context))
    }

    private fun createGrowl(context: Context): GrowlRepository.Growl {
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setTitle(
                ResourceUtils.getString(
                    contextProvider.applicationContext,
                    R.string.feedback_notification_growl
                )
            )
            .setCloseable(true)
            .setAutoClose(true)
            .setIconPadding(WindowUtils.pxFromDp(context, 6f))
            .setIconColor(ResourceUtils.getColor(context, R.color.primary))
            .setIconResource(R.drawable.ic_round_email_24)
            .setOnClickRunnable {
                // The list opens only if an activity context exists at click time. It is shown
                // from the context captured when the growl was built.
                if (contextProvider.activityContext != null) {
                    RequestListActivity.builder()
                        .withContactUsButtonVisible(false)
                        .show(
                            context
                        )
                }
            }
            .build()
    }
}
