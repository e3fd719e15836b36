package net.ixdavel.pellatia.feature.events

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackClient
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackFragment
import net.ixdavel.pellatia.feature.events.feedback.FormAdapter
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventFeedbackFormTest {

    private class RecordingClient : EventFeedbackClient {
        val sent = mutableListOf<Map<String, Any>>()
        override fun sendFeedback(event: Event?, satisfyingRoute: Boolean?) = Unit
        override fun sendFeedback(event: Event?, feedbackItems: Map<String, Any>) {
            sent += feedbackItems.toMap()
        }
    }

    @Test
    fun theAnswersOfTheFormAreSentByEntryIdWhenSendIsPressed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
        val client = RecordingClient()
        val fragment = EventFeedbackFragment().apply {
            eventFeedbackClient = client
            formAdapter = FormAdapter()
            setFeedbackFormContent(
                DestinationReachedInfo.FeedbackFormContent(
                    "How was it?", "Tell us about your arrival",
                    listOf(
                        DestinationReachedInfo.FormEntry("boolean", "found-parking", "I found a parking space"),
                        DestinationReachedInfo.FormEntry("free_text", "remarks", "Remarks")
                    )
                )
            )
        }
        fragment.show(controller.get().supportFragmentManager, EventFeedbackFragment.FRAGMENT_TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()

        view.findViewById<View>(net.ixdavel.pellatia.feature.events.R.id.form_entry)!!.performClick()
        view.findViewById<EditText>(net.ixdavel.pellatia.feature.events.R.id.feedback_freetext_input)!!.setText("Signs were missing")
        view.findViewById<View>(net.ixdavel.pellatia.feature.events.R.id.send)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(mapOf("found-parking" to true, "remarks" to "Signs were missing")), client.sent)
        assertTrue(fragment.isRemoving || !fragment.isAdded)
    }
}
