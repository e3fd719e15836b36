/*
 * Turns user reports, closure reports and map feedback into a message plus a lazily built request
 * configuration. All three are funnelled through one ticket path that runs on the executor. The
 * processing flag brackets that path and is cleared through a DialogInterface object that the
 * client dismisses. Unread counts and ticket locations both come from the ticket-update check and
 * are pushed to listener sets.
 */
package net.ixdavel.pellatia.feature.zendesk

import android.content.DialogInterface
import android.graphics.Bitmap
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.feature.feedback.R
import net.ixdavel.pellatia.feature.zendesk.client.ZendeskClient
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlTicketCreatedHandler
import net.ixdavel.pellatia.feature.zendesk.utility.ClosureReportUtils
import net.ixdavel.pellatia.feature.zendesk.utility.ScreenshotStorageUtils
import net.ixdavel.pellatia.feedback.FeedbackConstants
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import zendesk.support.RequestUpdates
import zendesk.support.UploadResponse
import zendesk.support.request.RequestActivity
import zendesk.support.request.RequestConfiguration
import zendesk.support.requestlist.RequestListActivity

/**
 * Files feedback as Zendesk tickets: the screenshot is stored and uploaded on the executor, then the
 * ticket is created with it as its attachment, and a growl opens the new ticket. Also keeps the
 * unread ticket count and the ticket locations for their listeners.
 */
class ZendeskFeedbackHandler(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk,
    private val zendeskClient: ZendeskClient,
    private val executor: Executor,
    private val feedbackConfigProvider: FeedbackConfigProvider,
    private val growlTicketCreatedHandler: GrowlTicketCreatedHandler
) : FeedbackHandler {

    /**
     * Copy-on-write sets let callbacks iterate while other threads add or remove listeners, and
     * adding the same listener twice keeps one entry.
     */
    private val unreadTicketCountUpdateListeners =
        CopyOnWriteArraySet<FeedbackHandler.UnreadTicketCountUpdateListener>()
    private val ticketLocationUpdatedListeners =
        CopyOnWriteArraySet<FeedbackHandler.OnTicketLocationUpdatedListener>()

    /**
     * Last count from refreshUnreadTickets; stays 0 until the first successful check.
     */
    @Volatile
    private var unreadTickets = 0

    /** True from a ticket's start until it was created or failed. */
    @Volatile
    override var processing: Boolean = false
        /**
         * Only createTicket and its finished object change the flag.
         */
        private set

    override fun report(report: FeedbackHandler.Report) {
        // The geoJson travels in the ticket's text, below the user's message.
        val message = report.geoJson?.let { report.message + "\n\n" + it } ?: report.message
        // The config lambda runs later on the executor, after the screenshot is stored, not on the
        // caller's thread.
        createTicket(report.screenshot, message) { feedbackConfigProvider.getLaneAndTurnCommandConfig(report) }
    }

    override fun handleClosures(closureReport: ClosureReport, screenshot: Bitmap) {
        val message = ClosureReportUtils.createClosureMessage(contextProvider.applicationContext, closureReport)
        createTicket(screenshot, message) { feedbackConfigProvider.getClosuresConfig(closureReport) }
    }

    override fun handleMapFeedback(bitmap: Bitmap, mapCenter: LatLng) {
        // Locale.US keeps the decimal separator a dot, so a latitude of 52.5 is never written as
        // 52,5 under a locale that uses commas.
        val message = String.format(Locale.US, FeedbackConstants.OSM_QUERY, mapCenter.latitude, mapCenter.longitude)
        createTicket(bitmap, message) { feedbackConfigProvider.getMapFeedbackConfig(mapCenter) }
    }

    override fun handleWriteUs() {
        // Without an activity context the call does nothing.
        contextProvider.activityContext?.let {
            RequestActivity.builder().show(it, feedbackConfigProvider.userFeedbackConfig)
        }
    }

    override fun showTicketList() {
        contextProvider.activityContext?.let {
            RequestListActivity.builder().withContactUsButtonVisible(false).show(it)
        }
    }

    override fun openTicket(ticketId: String) {
        // Falls back to the application context, so the ticket still opens when no activity is at
        // hand.
        val context = contextProvider.activityContext ?: contextProvider.applicationContext
        RequestActivity.builder().withRequestId(ticketId).show(context)
    }

    override fun refreshUnreadTickets() {
        zendeskClient.checkForTicketUpdates(object : ZendeskCallback<RequestUpdates>() {
            override fun onSuccess(result: RequestUpdates?) {
                // Counts tickets with more than zero updates: the updates {a=2, b=0, c=1} give 2.
                // A null result or a null map gives 0.
                val count = result?.requestUpdates?.count { it.value > 0 } ?: 0
                unreadTickets = count
                // Listeners run on whatever thread the client delivers this callback on.
                unreadTicketCountUpdateListeners.forEach { it.onUnreadTicketCountUpdated(count) }
            }

            override fun onError(error: ErrorResponse?) {
                // On error the stored count is kept and no listener is called.
                GMLog.e(error?.reason ?: "no error message")
            }
        })
    }

    override fun getUnreadTickets(): Int = unreadTickets

    override fun addUnreadTicketCountUpdateListener(
        unreadTicketCountUpdateListener: FeedbackHandler.UnreadTicketCountUpdateListener
    ) {
        unreadTicketCountUpdateListeners.add(unreadTicketCountUpdateListener)
    }

    override fun removeUnreadTicketCountUpdateListener(
        unreadTicketCountUpdateListener: FeedbackHandler.UnreadTicketCountUpdateListener
    ) {
        unreadTicketCountUpdateListeners.remove(unreadTicketCountUpdateListener)
    }

    override fun refreshTicketLocations() {
        zendeskClient.checkForTicketUpdates(object : ZendeskCallback<RequestUpdates>() {
            override fun onSuccess(result: RequestUpdates?) {
                // A null result becomes an empty update map, so locations are still requested and
                // listeners still called.
                zendeskClient.getAllTicketLocations(result ?: RequestUpdates(emptyMap())) { ticketLocations ->
                    ticketLocationUpdatedListeners.forEach { it.onTicketLocationUpdated(ticketLocations) }
                }
            }

            override fun onError(error: ErrorResponse?) {
                GMLog.e(error?.reason ?: "no error message")
            }
        })
    }

    override fun addOnTicketLocationUpdatedListener(
        onTicketLocationUpdatedListener: FeedbackHandler.OnTicketLocationUpdatedListener
    ) {
        ticketLocationUpdatedListeners.add(onTicketLocationUpdatedListener)
    }

    override fun removeOnTicketLocationUpdatedListener(
        onTicketLocationUpdatedListener: FeedbackHandler.OnTicketLocationUpdatedListener
    ) {
        ticketLocationUpdatedListeners.remove(onTicketLocationUpdatedListener)
    }

    /**
     * Stores and uploads the screenshot, then creates the ticket with it. The client ends the
     * ticket by dismissing the dialog it is given, on success and on error alike.
     */
    private fun createTicket(screenshot: Bitmap, message: String, config: () -> RequestConfiguration) {
        // Set before the executor runs, so callers see processing at once.
        processing = true
        // The client calls this when the ticket ends, and both cancel and dismiss only clear the
        // flag.
        val finished = object : DialogInterface {
            override fun cancel() = dismiss()
            override fun dismiss() {
                processing = false
            }
        }
        executor.execute {
            try {
                // Storing the screenshot and building the config both run here on the executor,
                // and an exception from either is caught below.
                val file = ScreenshotStorageUtils.storeScreenshot(screenshot, contextProvider.applicationContext)
                val requestConfig = config()
                zendeskClient.uploadAttachment(file, object : ZendeskCallback<UploadResponse>() {
                    override fun onSuccess(result: UploadResponse?) {
                        val token = result?.token
                        // An upload without a token is handled like an upload error: it is logged,
                        // processing is cleared and a toast is shown.
                        if (token == null) {
                            onError(null)
                            return
                        }
                        // The finished object is handed on, so the client clears processing once
                        // creation succeeds or fails.
                        zendeskClient.createTicketWithAttachment(requestConfig, token, message, finished) { request ->
                            request.id?.let { growlTicketCreatedHandler.showTicketCreatedGrowl(it) }
                            // A new ticket can add a location, so the locations are fetched again.
                            refreshTicketLocations()
                        }
                    }

                    override fun onError(error: ErrorResponse?) {
                        GMLog.e(error?.reason ?: "no error message")
                        finished.dismiss()
                        // Only upload errors show this toast; exceptions caught below are only
                        // logged.
                        PellatiaToast.show(R.string.feedback_ticket_not_created)
                    }
                })
            } catch (exception: Exception) {
                GMLog.e(exception)
                // Clears the flag when anything before the upload callback throws.
                finished.dismiss()
            }
        }
    }
}
