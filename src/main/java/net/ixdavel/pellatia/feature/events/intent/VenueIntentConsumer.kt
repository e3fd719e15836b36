/*
 * Handles deep links whose path contains a "venues" segment. It passes the last path segment to
 * the selection handler as the event id, with no role or parking area.
 */
package net.ixdavel.pellatia.feature.events.intent

import android.app.Activity
import android.content.Intent
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

class VenueIntentConsumer(
       private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    override fun canConsume(intent: Intent): Boolean {
        return intent.data?.pathSegments?.contains(PATH_SEGMENT_VENUES) == true
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        val deeplinkSegments = intent.data?.pathSegments
        if (deeplinkSegments?.contains(PATH_SEGMENT_VENUES) == true) {
            // For a path such as venues/42 this yields 42, because the final segment is taken
            // wherever "venues" appears in the path.
            val venueId = deeplinkSegments.last()
            eventSelectionDialogHandler.showUpcomingEvents(EventIntent(venueId, null, null))
            return true
        }
        return false
    }

    private companion object {
        private const val PATH_SEGMENT_VENUES = "venues"
    }
}
