/*
 * Turns deep links of the form events/<id> on a host containing pellatia.to into an EventIntent
 * and opens the upcoming-events dialog with it. canConsume only checks the URI shape. consume
 * checks the shape again, parses the link with EventIntentParser, posts an analytics event and
 * returns true once the dialog is requested. A parse failure or any other exception is reported to
 * analytics and turns into false.
 */
package net.ixdavel.pellatia.feature.events.system.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

class EventIntentConsumer(
    private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    override fun canConsume(intent: Intent): Boolean = isEventIntent(intent)

    private fun isEventIntent(intent: Intent): Boolean {
        // Despite its name, this checks the first path segment, not the URI scheme.
        val hasCorrectScheme = intent.data?.pathSegments?.firstOrNull() == PATH_SEGMENT_EVENTS
        val hasCorrectHost = intent.data?.host?.contains(HOST) == true
        // /events/abc passes, while /events and /events/abc/x fail, which keeps these links apart
        // from EventQueryIntentConsumer's one-segment links.
        val hasCorrectPathSegmentSize = intent.data?.pathSegments?.size == ACCEPTED_PATH_SEGMENT_LENGTH
        return hasCorrectScheme && hasCorrectHost && hasCorrectPathSegmentSize
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // EventIntentParser throws when the id segment is missing, and that exception lands in the
        // catch below.
        try {
            intent.data?.let {
                if (isEventIntent(intent)) {
                    val eventIntent = EventIntentParser.parse(it)
                    // An empty event id skips the dialog and ends in false.
                    if (eventIntent != null && eventIntent.eventId.isNotEmpty()) {
                        GMAnalytics.postEvent("Deeplink", "Event deep link with eventId used")
                        showEventSelectionDialog(eventIntent)
                        return true
                    }
                }
            }
        } catch (exception: Exception) {
            GMAnalytics.postError(exception, emptyMap())
        }
        return false
    }

    private fun showEventSelectionDialog(eventIntent: EventIntent) {
        eventSelectionDialogHandler.showUpcomingEvents(eventIntent)
    }

    private companion object {

        const val HOST = "pellatia.to"
        const val ACCEPTED_PATH_SEGMENT_LENGTH = 2
        const val PATH_SEGMENT_EVENTS = "events"
    }
}
