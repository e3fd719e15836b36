/*
 * Handles deep links whose first path segment is "events". canConsume and consume apply the same
 * check, and consume then reads a venue id from the path, posts a deep-link analytics event and
 * asks the EventSelectionDialogHandler to show that venue's upcoming events. consume returns true
 * only when the dialog was requested. A missing or empty id yields false, and so does any
 * exception, which is first reported through GMAnalytics.postError.
 */
package net.ixdavel.pellatia.events.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

class EventIntentConsumer(
    private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    override fun canConsume(intent: Intent): Boolean {
        return isVenueIntent(intent)
    }

    private fun isVenueIntent(intent: Intent): Boolean {
        if (intent.data != null) {
            val pathSegments = intent.data?.pathSegments
            return pathSegments?.isNotEmpty() == true && PATH_SEGMENT_EVENTS == pathSegments[0]
        }
        return false
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        try {
            if (isVenueIntent(intent)) {
                // consume reaches this only after the first segment is "events", so the first loop
                // pass decides the result: a path of /events/abc has two segments and gives "abc".
                val eventId = getVenue(intent)
                if (!eventId.isNullOrEmpty()) {
                    GMAnalytics.postEvent("Deeplink", "Event deep link used")
                    showEventSelectionDialog(eventId)
                    return true
                }
            }
        } catch (e: Exception) {
            GMAnalytics.postError(e, emptyMap())
        }
        return false
    }

    // The venue follows the "events" segment, or is the first segment on the short-link host
    private fun getVenue(intent: Intent): String? {
        val uri = intent.data
        val pathSegments = uri?.pathSegments ?: ArrayList<String>()
        for (pathSegment in pathSegments) {
            if (PATH_SEGMENT_EVENTS == pathSegment && pathSegments.size <= 2) {
                return pathSegments[1]
            } else if (uri != null && uri.host != null && uri.host!!.contains(HOST)) {
                return pathSegments[0]
            }
        }
        return null
    }

    private fun showEventSelectionDialog(venueId: String) {
        eventSelectionDialogHandler.showUpcomingEvents(venueId)
    }

    private companion object {
        const val PATH_SEGMENT_EVENTS = "events"
        const val HOST = "pellatia.to"
    }
}
