/*
 * Checks, under Robolectric, that ZendeskClient turns support requests into map locations.
 * createTicket uploads a small screenshot, takes the returned token and creates a request that
 * carries it. The test then asks getAllTicketLocations for locations and gives the first request
 * one unread update. Each client call reports through a callback, and the test drains the main
 * looper after each call before reading the captured value. The calls therefore run strictly in
 * this order: upload, create, locations.
 */
package net.ixdavel.pellatia.feature.zendesk

import android.content.Context
import android.os.Looper
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.zendesk.client.ZendeskClient
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.support.CustomField
import zendesk.support.Request
import zendesk.support.RequestUpdates
import zendesk.support.UploadResponse
import zendesk.support.request.RequestActivity

@RunWith(RobolectricTestRunner::class)
class ZendeskTicketTest {

    /**
     * Robolectric's application backs both the client's context provider and the cache directory
     * that the screenshot is written to.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * activityContext is null, so the client gets only the application context.
     */
    private val client = ZendeskClient(
        object : ContextProvider {
            override val applicationContext: Context = app
            override val activityContext: Context? = null
        },
        ZendeskConfig("instance-1", "http://127.0.0.1/zendesk", "app", "client")
    )

    /**
     * Runs every task queued on the main looper; the callbacks below are expected to have run by
     * the time it returns.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun createTicket(subject: String, fields: List<CustomField>): Request {
        val screenshot = File(app.cacheDir, "image_1080x1920.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        var token: String? = null
        // onError does nothing, so a failed upload leaves token null, and the token!! below throws
        // NullPointerException at that point.
        client.uploadAttachment(screenshot, object : ZendeskCallback<UploadResponse>() {
            override fun onSuccess(result: UploadResponse) {
                token = result.token
            }

            override fun onError(error: ErrorResponse?) = Unit
        })
        idle()
        val config = RequestActivity.builder().withRequestSubject(subject).withCustomFields(fields).withTags(listOf("android")).config()
        var created: Request? = null
        // The third argument becomes the request's first comment, which the test checks through
        // closure.comments. created stays null until idle() runs, hence the read after it.
        client.createTicketWithAttachment(config, token!!, "Bridge closed", null) { created = it }
        idle()
        return created!!
    }

    @Test
    fun ticketsWithAMarkerLocationShowOnTheMapByTheirSubject() {
        // Only this request has both the subject "Mobile Closures" and a coordinate field. The
        // feedback request lacks coordinates, and the third has coordinates under an unknown
        // subject.
        val closure = createTicket("Mobile Closures", listOf(CustomField(360022568399L, "52.37,9.73"), CustomField(360015910359L, "instance-1")))
        val feedback = createTicket("User Feedback", listOf(CustomField(360015910359L, "instance-1")))
        val other = createTicket("Some other subject", listOf(CustomField(360022568399L, "52.0,9.0")))
        assertEquals(listOf("Bridge closed"), closure.comments)

        var locations: List<TicketLocation>? = null
        // The map gives the closure one update, which the expected location shows as true. The
        // result is filtered to the three new ids, so any other locations the client returns don't
        // count.
        client.getAllTicketLocations(RequestUpdates(mapOf(closure.id!! to 1))) { locations = it }
        idle()

        // Only the closure has a location and a known subject; an unread answer marks it.
        assertEquals(
            listOf(TicketLocation(closure.id!!, LatLng(52.37, 9.73), true, TicketLocation.Type.CLOSURE)),
            locations!!.filter { it.id in listOf(closure.id, feedback.id, other.id) }
        )
    }
}
