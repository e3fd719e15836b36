/*
 * Tests ZendeskFeedbackHandler built from ZendeskClient, FeedbackConfigProvider,
 * GrowlTicketCreatedHandler, an executor that runs each task at once on the calling thread, and
 * RecordingGrowls as the growl repository. Tickets are read back through the Zendesk Support
 * request provider, whose callbacks arrive only once the main looper is idled. The tests cover a
 * closure report that becomes a ticket with its fields, picture, map location and growl; the
 * unread count and support screens; and the map screen's feedback button for map errors, the help
 * centre and a drawn closure.
 */
package net.ixdavel.pellatia.feature.zendesk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import java.net.URL
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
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
import net.ixdavel.pellatia.feedback.closures.ui.ClosureReportFragment
import net.ixdavel.pellatia.feedback.closures.ui.ClosureSelectionFragment
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

@RunWith(RobolectricTestRunner::class)
class ZendeskFeedbackHandlerTest {

    /**
     * Keeps every growl in a list, so a test can take the single one added and run its click
     * action. Update listeners are ignored.
     */
    private class RecordingGrowls : GrowlRepository {
        val growls = mutableListOf<GrowlRepository.Growl>()
        override fun addGrowl(growl: GrowlRepository.Growl) {
            growls += growl
        }

        override fun clear() = growls.clear()
        /**
         * Membership uses the growl's equals, so an equal growl counts as contained.
         */
        override fun containsGrowl(growl: GrowlRepository.Growl) = growl in growls
        override fun removeGrowl(growl: GrowlRepository.Growl) {
            growls -= growl
        }

        override fun setGrowlUpdateListener(listener: GrowlRepository.GrowlUpdateListener?) = Unit
    }

    /**
     * Built fresh for each test and used as the activity context, so shadowOf(activity) can report
     * the activities the handler starts.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = activity.applicationContext
        override val activityContext: Context? = activity
    }
    private val navigationSdk = FakeNavigationSdk()
    private val growls = RecordingGrowls()
    /**
     * Its first value matches the ZendeskConfig instance, and the ticket check below expects
     * "instance-1" in a custom field.
     */
    private val zendeskInfo = ZendeskInfo("instance-1", "35", "Robolectric", "DE", "de-DE", "net.ixdavel.pellatia", "1.0")
    /**
     * Each test gets its own handler, but the Support tickets it reads are not reset between
     * tests.
     */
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

    /**
     * Fetches one ticket by id. On error the callback does nothing, so request!! throws and fails
     * the test instead of returning a partial result.
     */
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

    /**
     * Fetches all tickets in the same way. An error leaves requests null, and the !! fails the
     * test.
     */
    private fun tickets(): List<Request> {
        var requests: List<Request>? = null
        Support.INSTANCE.provider()!!.requestProvider().getAllRequests(object : ZendeskCallback<List<Request>>() {
            override fun onSuccess(result: List<Request>) {
                requests = result
            }

            override fun onError(error: ErrorResponse?) = Unit
        })
        idle()
        return requests!!
    }

    @Test
    fun aReportedClosureBecomesATicketWithItsFieldsShownOnTheMapAndOpenedFromTheGrowl() {
        // Each update delivers the full current list. The test later checks only the latest one.
        val locations = mutableListOf<List<TicketLocation>>()
        handler.addOnTicketLocationUpdatedListener(object : FeedbackHandler.OnTicketLocationUpdatedListener {
            override fun onTicketLocationUpdated(ticketLocations: List<TicketLocation>) {
                locations += ticketLocations
            }
        })
        val mapCenter = LatLng(52.375, 9.735)
        val closure = ClosureReport(listOf(LatLng(52.37, 9.73), LatLng(52.38, 9.74)), mapCenter, Reason.CONSTRUCTION, 86_400_000, "Lane closed")

        handler.handleClosures(closure, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // processing stays true until the looper has run the ticket creation, and is false once
        // that work has finished.
        assertTrue(handler.processing)
        idle()
        assertFalse(handler.processing)

        // The growl opens the new ticket.
        growls.growls.single().onClickRunnable.run()
        // The growl's action starts RequestActivity on the test's activity, and its intent carries
        // the new ticket's id.
        val ticketId = shadowOf(activity).nextStartedActivity.let {
            assertEquals(RequestActivity::class.java.name, it.component!!.className)
            it.getStringExtra("zendesk.request.id")!!
        }
        val ticket = request(ticketId)
        assertEquals("Mobile Closures", ticket.subject)
        assertTrue(ticket.description!!.contains("Lane closed"))
        assertEquals(1, ticket.attachments.size)
        // Maps each custom field id to its value string, so a missing field reads as null.
        val fields = ticket.customFields!!.associate { it.id to it.valueString }
        // The map centre appears as "lat,lng", with no rounding or padding.
        assertEquals("52.375,9.735", fields[360022568399L])
        assertEquals("instance-1", fields[360015910359L])
        // The closure's first point appears as [9.73,52.37], longitude before latitude, as in
        // GeoJSON coordinates.
        assertTrue(fields[360007710039L]!!.contains("[9.73,52.37]"))
        assertEquals(listOf("android"), ticket.tags)

        // The ticket's location on the map is the report's map centre, not a point of the drawn
        // line.
        assertEquals(
            TicketLocation(ticketId, mapCenter, false, TicketLocation.Type.CLOSURE),
            locations.last().single { it.id == ticketId }
        )
    }

    @Test
    fun theTicketListAndWritingToSupportOpenTheSupportScreens() {
        // Starts at -1, so a missing callback fails the check for 0.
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
        // Writing to support starts an activity whose subject extra is "User Feedback".
        assertEquals("User Feedback", shadowOf(activity).nextStartedActivity.getStringExtra("zendesk.request.subject"))
        handler.showTicketList()
        assertEquals("zendesk.support.requestlist.RequestListActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * From the map screen's feedback button: a map error goes to support with a picture of
     * the map, the help centre opens, and a closure drawn on the map goes to the closure service and
     * to support.
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun theFeedbackButtonReportsAMapErrorOpensTheHelpCentreAndReportsAClosureDrawnOnTheMap() = MapScreenRun().use { run ->
        run.locate(LatLng(52.37, 9.73))
        val map = run.map
        // Opens the feedback dialog tagged "dialog" and taps the chosen entry, idling after each
        // step so the dialog exists before the tap.
        fun choose(choice: Int) {
            map.findViewById<View>(R.id.mapFeedback).performClick()
            run.idle(100)
            (map.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireDialog().findViewById<View>(choice).performClick()
            run.idle(100)
        }
        // Counted beforehand, so drop() further down skips closure tickets made earlier and finds
        // only the new one.
        val closureTickets = tickets().count { it.subject == "Mobile Closures" }

        choose(R.id.feedback_selection_map_error)
        val mapError = run.awaitSlowly { tickets().lastOrNull { it.subject == "Map Feedback" } }
        assertEquals(1, mapError.attachments.size)
        // The map error's description carries the located position with six decimals.
        assertTrue(mapError.description!!.contains("52.370000,9.730000"))

        choose(R.id.feedback_selection_help_center)
        assertTrue(run.startedActivities().any { it.component?.className == HelpCenterActivity::class.java.name })

        choose(R.id.feedback_selection_closure)
        val mapView = map.mapView as View
        // Two taps on the map, each a down and an up 50 ms apart, with idling between them so each
        // is handled as its own tap.
        for ((x, y) in listOf(100f to 200f, 200f to 300f)) {
            val time = SystemClock.uptimeMillis()
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            run.idle(500)
        }
        // Walks the view tree depth first and collects every Button, including ones inside nested
        // groups.
        fun buttons(view: View): List<Button> =
            if (view is Button) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { buttons(group.getChildAt(it)) } }.orEmpty()
        // isShown excludes hidden buttons. single() fails if no visible Next button is found, or
        // if more than one is.
        fun next() = buttons(map.window.decorView).single { it.text == map.getString(R.string.closure_selection_next) && it.isShown }.performClick()
        next()
        // Back from the report reopens the selection with the drawn stretch; the report is sent from the second try.
        run.await { run.fragment<ClosureReportFragment>()?.view }
        // Going back from the report must return to the selection with the drawn stretch still in
        // place, or the second next() would find nothing to send.
        run.fragment<ClosureReportFragment>()!!.onBackPressed()
        run.idle(500)
        next()
        run.await { run.fragment<ClosureReportFragment>()?.view }.findViewById<View>(R.id.send).performClick()
        // Polls the closure records until one holds a LineString, meaning the drawn closure has
        // arrived.
        val closures = run.awaitSlowly { URL("http://localhost:8480/standin/records/closures").readText().takeIf { "LineString" in it } }
        // The failure message is the record text, so a failed check shows what was sent.
        assertTrue(closures, "\"reason\":0" in closures)
        val closureTicket = run.awaitSlowly { tickets().filter { it.subject == "Mobile Closures" }.drop(closureTickets).lastOrNull() }
        assertEquals(1, closureTicket.attachments.size)
        // After sending, the closure selection fragment is gone from the map screen.
        assertEquals(null, run.fragment<ClosureSelectionFragment>())
    }
}
