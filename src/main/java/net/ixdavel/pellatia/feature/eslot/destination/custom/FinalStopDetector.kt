/*
 * Contract for reporting a route's final-stop destination to an optional registered listener.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom

import net.ixdavel.multiplatform.navigation.model.Routable

interface FinalStopDetector {

    var finalStopListener: FinalStopListener?

    interface FinalStopListener {
        fun onFinalStopDetected(routable: Routable)
    }
}
