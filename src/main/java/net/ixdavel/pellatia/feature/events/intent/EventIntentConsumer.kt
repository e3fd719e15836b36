/*
 * Recognises event deep links of the form host/events/<id> and passes the parsed EventIntent to
 * the selection dialog handler. canConsume only checks the shape of the URI. consume checks it
 * again, parses it with EventIntentParser, posts an analytics event and opens the dialog. If
 * parsing or showing the dialog throws, the exception is reported to analytics and the intent
 * counts as not consumed.
 */
package net.ixdavel.pellatia.feature.events.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

class EventIntentConsumer(
    private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    private companion object {
        private const val HOST = "pellatia.to"
        private const val PATH_SEGMENT_EVENTS = "events"
        private const val ACCEPTED_PATH_SEGMENT_LENGTH = 2
    }

    override fun canConsume(intent: Intent): Boolean {
        return isEventIntent(intent)
    }

    private fun isEventIntent(intent: Intent): Boolean {
        val hasEventsPath = intent.data?.pathSegments?.firstOrNull() == PATH_SEGMENT_EVENTS
        val hasCorrectHost = intent.data?.host?.contains(HOST) == true
        val correctPathSize = intent.data?.pathSegments?.size == ACCEPTED_PATH_SEGMENT_LENGTH

        // All three checks must hold. For example, /events/abc has the segments [events, abc] and
        // passes, while /events or /events/abc/x fails the size check.
        return hasEventsPath && hasCorrectHost && correctPathSize
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        try {
            intent.data?.takeIf { isEventIntent(intent) }?.let {
                EventIntentParser.parse(it).apply {
                    // Only a non-empty event id consumes the link; otherwise control falls through
                    // to return false.
                    if (eventId.isNotEmpty()) {
                        GMAnalytics.postEvent(
                            tag = "Deeplink",
                            message = "Event deep link with eventId used"
                        )

                        showEventSelectionDialog(this)
                        // This is a non-local return out of the inline let and apply blocks, so it
                        // ends consume itself with true.
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // The failure is reported and then swallowed, so a malformed link never escapes
            // consume.
            GMAnalytics.postError(e, emptyMap())
        }

        return false
    }

    private fun showEventSelectionDialog(eventIntent: EventIntent) {
        eventSelectionDialogHandler.showUpcomingEvents(eventIntent)
    }
}
