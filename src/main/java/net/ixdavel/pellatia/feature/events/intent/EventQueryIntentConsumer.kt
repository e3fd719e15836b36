/*
 * Recognises search links of the form host/events?query=<text> and opens the event selection
 * dialog with that text. canConsume needs the single events path segment and a query parameter.
 * consume checks the path again, reads the parameter and acts only when it is non-empty. The text
 * is passed in the eventId slot of an EventIntent that has no parking area or role. Exceptions are
 * reported to analytics and the link counts as not consumed.
 */
package net.ixdavel.pellatia.feature.events.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

/**
 * The Intent consumer accepting event deep links that carry a search query.
 */
class EventQueryIntentConsumer(
    private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    private companion object {
        private const val HOST = "pellatia.to"
        private const val PATH_SEGMENT_EVENTS = "events"
        private const val QUERY_PARAMETER = "query"
        /**
         * Exactly one segment here, against two in EventIntentConsumer, so the two consumers never
         * accept the same path.
         */
        private const val ACCEPTED_PATH_SEGMENT_LENGTH = 1
    }

    override fun canConsume(intent: Intent): Boolean {
        return isEventIntent(intent) && hasQueryParameter(intent)
    }

    private fun isEventIntent(intent: Intent): Boolean {
        val hasEventsPath = intent.data?.pathSegments?.firstOrNull() == PATH_SEGMENT_EVENTS
        val hasCorrectHost = intent.data?.host?.contains(HOST) == true
        val correctPathSize = intent.data?.pathSegments?.size == ACCEPTED_PATH_SEGMENT_LENGTH

        return hasEventsPath && hasCorrectHost && correctPathSize
    }

    private fun hasQueryParameter(intent: Intent): Boolean {
        val queryParameter: String? = intent.data?.getQueryParameter(QUERY_PARAMETER)

        // A present but empty parameter such as ?query= still passes this check, but consume then
        // returns false.
        return queryParameter != null
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        try {
            intent.data?.takeIf { isEventIntent(intent) }?.let {
                // getQueryParameter returns the decoded first value of query, or null when it is
                // absent, which skips straight to return false.
                it.getQueryParameter(QUERY_PARAMETER)?.apply {
                    if (isNotEmpty()) {
                        GMAnalytics.postEvent(
                            tag = "Deeplink",
                            message = "Event deep link with query used"
                        )

                        showEventSelectionDialog(this)
                        // This non-local return out of the inline let and apply blocks ends
                        // consume with true.
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            GMAnalytics.postError(e, emptyMap())
        }

        return false
    }

    private fun showEventSelectionDialog(query: String) {
        eventSelectionDialogHandler.showUpcomingEvents(EventIntent(query, null, null))
    }
}
