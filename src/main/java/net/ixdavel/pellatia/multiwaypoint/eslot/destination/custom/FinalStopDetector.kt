/*
 * Declares a source that reports the routable detected as the final stop to an optional, settable
 * listener.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom

import net.ixdavel.multiplatform.navigation.model.Routable

interface FinalStopDetector {
    var finalStopListener: FinalStopListener?

    interface FinalStopListener {
        fun onFinalStopDetected(routable: Routable)
    }
}
