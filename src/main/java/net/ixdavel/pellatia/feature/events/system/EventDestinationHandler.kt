/*
 * Intercepts routing for a fixed set of destination ids and opens the upcoming-events selection
 * dialog for that id instead. The caller hands each Routable to handleIfEventDestination and keeps
 * its normal routing only when the result is false.
 */
package net.ixdavel.pellatia.feature.events.system

import javax.inject.Inject
import javax.inject.Singleton

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.feature.events.intent.EventIntent
import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler

@Singleton
@Deprecated("Used only temporarily for specific events. Will be removed with overhauled suggestions and search.")
class EventDestinationHandler @Inject constructor(
    private val eventSelectionDialogHandler: EventSelectionDialogHandler,
) {

    /**
     * A true result means the dialog was opened and the caller should not route further. False
     * means nothing was done.
     */
    fun handleIfEventDestination(routable: Routable): Boolean {
        if (!eventDestinationIds.contains(routable.id)) {
            return false
        }
        // The routable id becomes the event id, with no parking area and no role, so the dialog
        // opens without either preselected.
        eventSelectionDialogHandler.showUpcomingEvents(EventIntent(routable.id, null, null))
        return true
    }

    private companion object {

        /**
         * Matching is an exact, case-sensitive string comparison against these ids.
         */
        val eventDestinationIds = setOf(
            "sjFfzdEBbHhbppjR",
            "vStXfMHkgIwelRWR",
            "lswhdPPZUpHVrSqM",
            "pSbSFxQuyjkqZHwb",
            "PODIO_1161683638",
            "VpjgWQqHEADXftQS",
            "iAXDdmRCNAxzjdif",
            "QkNkJSCbFvBWvVzJ",
            "oBNLYJMlzdVyKuZQ",
            "PODIO_1325826997",
            "NOsbzoQIvcGByckY",
            "JLLiJVPInneQzfee",
            "cHLZkAKXWVkkClPQ",
            "sPyigZKNVEpllgNg",
            "dVRaoNFfUqauJpEz",
            "iPSOrBwOggWugfzE",
            "mtYBmMBGpLusZNvC",
            "LeHnuXjrVZwDbuUW",
            "lrgDHaCgpXjCPKqO",
            "txWidVchVbpYNjrk",
            "SooLeKgMHlQxBrcw"
        )
    }
}
