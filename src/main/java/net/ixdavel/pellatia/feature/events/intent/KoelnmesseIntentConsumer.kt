/*
 * Handles deep links whose path contains the fixed segment held in the companion. For those links
 * it always asks the selection handler for upcoming events under that same fixed id, with no role
 * or parking area.
 */
package net.ixdavel.pellatia.feature.events.intent

import android.app.Activity
import android.content.Intent
import net.ixdavel.pellatia.core.common.intent.IntentConsumer

@Deprecated("This intent consumer only exist for legacy QR-Code still in circulation")
class KoelnmesseIntentConsumer(
        private val eventSelectionDialogHandler: EventSelectionDialogHandler
) : IntentConsumer {

    private companion object {
        const val KOELNMESSE_ID = "koelnmesse"
    }

    override fun canConsume(intent: Intent): Boolean {
        return intent.data?.pathSegments?.contains(KOELNMESSE_ID) == true
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // Repeats the canConsume check, so an intent that canConsume would reject returns false
        // and triggers nothing.
        if (intent.data?.pathSegments?.contains(KOELNMESSE_ID) == true) {
            eventSelectionDialogHandler.showUpcomingEvents(EventIntent(KOELNMESSE_ID, null, null))
            return true
        }
        return false
    }
}
