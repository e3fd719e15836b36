/*
 * Handles deep links of the form /events?query=... on a host containing pellatia.to. The query
 * text is passed to the upcoming-events dialog in the event id slot. canConsume needs the
 * one-segment path and a query parameter to be present. consume checks the path again, rejects an
 * empty query, posts an analytics event and returns true once the dialog is requested. Any
 * exception is reported and gives false.
 */
package net.ixdavel.pellatia.feature.events.system.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

class EventQueryIntentConsumer(
    private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    /**
     * Presence is enough here, so "query=" passes this check but is rejected later in consume.
     */
    override fun canConsume(intent: Intent): Boolean = isEventIntent(intent) && hasQueryParameter(intent)

    private fun isEventIntent(intent: Intent): Boolean {
        val hasCorrectScheme = intent.data?.pathSegments?.firstOrNull() == PATH_SEGMENT_EVENTS
        val hasCorrectHost = intent.data?.host?.contains(HOST) == true
        val hasCorrectPathSegmentSize = intent.data?.pathSegments?.size == ACCEPTED_PATH_SEGMENT_LENGTH
        return hasCorrectScheme && hasCorrectHost && hasCorrectPathSegmentSize
    }

    /**
     * getQueryParameter returns the decoded value of the first "query" occurrence, or null when
     * there is none.
     */
    private fun hasQueryParameter(intent: Intent) = intent.data?.getQueryParameter(QUERY_PARAMETER) != null

    override fun consume(activity: Activity, intent: Intent): Boolean {
        try {
            intent.data?.let {
                if (isEventIntent(intent)) {
                    val query = it.getQueryParameter(QUERY_PARAMETER)
                    // Covers the present but empty case, such as /events?query=, which ends in
                    // false.
                    if (!query.isNullOrEmpty()) {
                        GMAnalytics.postEvent("Deeplink", "Event deep link with query used")
                        showEventSelectionDialog(query)
                        return true
                    }
                }
            }
        } catch (exception: Exception) {
            GMAnalytics.postError(exception, emptyMap())
        }
        return false
    }

    private fun showEventSelectionDialog(query: String) {
        // The query text fills the eventId field, with no parking area and no role.
        eventSelectionDialogHandler.showUpcomingEvents(EventIntent(query, null, null))
    }

    private companion object {

        const val HOST = "pellatia.to"
        /**
         * Only /events itself qualifies, so an id segment as in /events/abc is left to
         * EventIntentConsumer.
         */
        const val ACCEPTED_PATH_SEGMENT_LENGTH = 1
        const val PATH_SEGMENT_EVENTS = "events"
        const val QUERY_PARAMETER = "query"
    }
}
