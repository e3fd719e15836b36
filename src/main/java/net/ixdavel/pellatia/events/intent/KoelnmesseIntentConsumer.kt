/*
 * Keeps an old QR-code link format working. Any intent whose path contains a "koelnmesse" segment,
 * in any position, is accepted, and consume shows the upcoming events for that fixed id.
 */
package net.ixdavel.pellatia.events.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.pellatia.core.common.intent.IntentConsumer

@Deprecated("This intent consumer only exist for legacy QR-Code still in circulation")
class KoelnmesseIntentConsumer(private val eventSelectionDialogHandler: EventSelectionDialogHandler) :
    IntentConsumer {

    private companion object {
        const val KOELNMESSE_ID = "koelnmesse"
    }

    override fun canConsume(intent: Intent): Boolean = intent.data?.pathSegments?.contains(KOELNMESSE_ID) ?: false

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // Repeats the canConsume test, so a direct call with a non-matching intent shows nothing
        // and returns false.
        if (intent.data?.pathSegments?.contains(KOELNMESSE_ID) == true) {
            eventSelectionDialogHandler.showUpcomingEvents(KOELNMESSE_ID)
            return true
        }

        return false
    }


}
