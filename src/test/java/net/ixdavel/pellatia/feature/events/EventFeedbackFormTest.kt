/*
 * Checks, under Robolectric, how FormAdapter turns a list of form entries into child views of a
 * parent LinearLayout and reports the answers through its result listener. Each test builds a
 * themed context, gives the adapter its parent before the entries, and then inspects the children
 * that were added to that parent. The first test drives a check entry and a free-text entry and
 * reads back the (id, value) pairs the listener collected. The second expects an entry of a type
 * the adapter does not handle to add no view, while the others are still shown.
 */
package net.ixdavel.pellatia.feature.events

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import net.ixdavel.pellatia.feature.events.feedback.FormAdapter
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventFeedbackFormTest {

    @Test
    fun eachFormEntryReportsItsAnswerUnderItsId() {
        // The entry views are inflated from this context, so it carries an AppCompat theme for
        // their attributes to resolve against.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val form = LinearLayout(context)
        // Every report is kept in order, so the test can check both the sequence of toggles and
        // the final text.
        val answers = mutableListOf<Pair<String, Any>>()
        // The parent is set before the entries, the order both tests use, so the created views
        // land in form.
        FormAdapter().apply {
            setParent(form)
            setFeedbackResultChangedListener { id, value -> answers += id to value }
            setFormEntries(
                listOf(
                    DestinationReachedInfo.FormEntry("boolean", "found-parking", "I found a parking space"),
                    DestinationReachedInfo.FormEntry("free_text", "remarks", "Remarks")
                )
            )
        }
        // One child per entry of a known type: two entries give two children.
        assertEquals(2, form.childCount)

        // The first child belongs to the boolean entry; the !! fails the test at once if its
        // layout has no form_entry view.
        val checkEntry = form.getChildAt(0).findViewById<View>(R.id.form_entry)!!
        // Two taps are expected to report true and then false under the same id.
        checkEntry.performClick()
        checkEntry.performClick()
        // Typing is expected to report under the entry's id; only the last pair is checked, and it
        // must hold the whole text.
        form.getChildAt(1).findViewById<EditText>(R.id.feedback_freetext_input)!!.setText("Signs were missing")

        // A tap toggles the answer; the text is reported as typed.
        assertEquals(listOf("found-parking" to true, "found-parking" to false), answers.take(2))
        assertEquals("remarks" to "Signs were missing", answers.last())
    }

    @Test
    fun aFormEntryOfAnUnknownTypeIsLeftOutAndTheOthersShown() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val form = LinearLayout(context)
        FormAdapter().apply {
            setParent(form)
            setFormEntries(
                listOf(
                    DestinationReachedInfo.FormEntry("rating", "stars", "How was the way there?"),
                    DestinationReachedInfo.FormEntry("free_text", "remarks", "Remarks")
                )
            )
        }
        // The "rating" entry adds nothing, so the single child must be the free-text entry.
        assertEquals(1, form.childCount)
        assertNotNull(form.getChildAt(0).findViewById<EditText>(R.id.feedback_freetext_input))
    }
}
