package net.ixdavel.pellatia.feature.zendesk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.zendesk.client.ZendeskClient
import net.ixdavel.pellatia.feature.zendesk.config.FeedbackConfigProvider
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlTicketCreatedHandler
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import net.ixdavel.pellatia.feedback.closures.model.Reason
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.request.RequestActivity

@RunWith(RobolectricTestRunner::class)
class ZendeskFeedbackHandlerTest {

    private class RecordingGrowls : GrowlRepository {
        val growls = mutableListOf<GrowlRepository.Growl>()
        override fun addGrowl(growl: GrowlRepository.Growl) {
            growls += growl
        }

        override fun clear() = growls.clear()
        override fun containsGrowl(growl: GrowlRepository.Growl) = growl in growls
        override fun removeGrowl(growl: GrowlRepository.Growl) {
            growls -= growl
        }

        override fun setGrowlUpdateListener(listener: GrowlRepository.GrowlUpdateListener?) = Unit
    }

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = activity.applicationContext
        override val activityContext: Context? = activity
    }
    private val navigationSdk = FakeNavigationSdk()
    private val growls = RecordingGrowls()
    private val zendeskInfo = ZendeskInfo("instance-1", "35", "Robolectric", "DE", "de-DE", "net.ixdavel.pellatia", "1.0")
    private val handler: FeedbackHandler = ZendeskFeedbackHandler(
        contextProvider,
        navigationSdk.sdk,
        ZendeskClient(contextProvider, ZendeskConfig("instance-1", "http://127.0.0.1/zendesk", "app", "client")),
        Executor { it.run() },
        FeedbackConfigProvider(
            ZendeskComponent(activity, navigationSdk.sdk, zendeskInfo, null, listOf(), listOf()),
            navigationSdk.locationRepository
        ),
        GrowlTicketCreatedHandler(contextProvider, growls)
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun request(id: String): Request {
        var request: Request? = null
        Support.INSTANCE.provider()!!.requestProvider().getRequest(id, object : ZendeskCallback<Request>() {
            override fun onSuccess(result: Request) {
                request = result
            }

            override fun onError(error: ErrorResponse?) = Unit
        })
        idle()
        return request!!
    }

    @Test
    fun aReportedClosureBecomesATicketWithItsFieldsShownOnTheMapAndOpenedFromTheGrowl() {
        val locations = mutableListOf<List<TicketLocation>>()
        handler.addOnTicketLocationUpdatedListener(object : FeedbackHandler.OnTicketLocationUpdatedListener {
            override fun onTicketLocationUpdated(ticketLocations: List<TicketLocation>) {
                locations += ticketLocations
            }
        })
        val mapCenter = LatLng(52.375, 9.735)
        val closure = ClosureReport(listOf(LatLng(52.37, 9.73), LatLng(52.38, 9.74)), mapCenter, Reason.CONSTRUCTION, 86_400_000, "Lane closed")

        handler.handleClosures(closure, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        assertTrue(handler.processing)
        idle()
        assertFalse(handler.processing)

        // The growl opens the new ticket.
        growls.growls.single().onClickRunnable.run()
        val ticketId = shadowOf(activity).nextStartedActivity.let {
            assertEquals(RequestActivity::class.java.name, it.component!!.className)
            it.getStringExtra("zendesk.request.id")!!
        }
        val ticket = request(ticketId)
        assertEquals("Mobile Closures", ticket.subject)
        assertTrue(ticket.description!!.contains("Lane closed"))
        assertEquals(1, ticket.attachments.size)
        val fields = ticket.customFields!!.associate { it.id to it.valueString }
        assertEquals("52.375,9.735", fields[360022568399L])
        assertEquals("instance-1", fields[360015910359L])
        assertTrue(fields[360007710039L]!!.contains("[9.73,52.37]"))
        assertEquals(listOf("android"), ticket.tags)

        assertEquals(
            TicketLocation(ticketId, mapCenter, false, TicketLocation.Type.CLOSURE),
            locations.last().single { it.id == ticketId }
        )
    }

    @Test
    fun theTicketListAndWritingToSupportOpenTheSupportScreens() {
        var unread = -1
        handler.addUnreadTicketCountUpdateListener(object : FeedbackHandler.UnreadTicketCountUpdateListener {
            override fun onUnreadTicketCountUpdated(unreadTickets: Int) {
                unread = unreadTickets
            }
        })
        handler.refreshUnreadTickets()
        idle()
        assertEquals(0, unread)

        handler.handleWriteUs()
        assertEquals("User Feedback", shadowOf(activity).nextStartedActivity.getStringExtra("zendesk.request.subject"))
        handler.showTicketList()
        assertEquals("zendesk.support.requestlist.RequestListActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
