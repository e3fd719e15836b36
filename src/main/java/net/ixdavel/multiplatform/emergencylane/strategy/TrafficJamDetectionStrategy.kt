/*
 * Judges a jam from successive locations; reset clears accumulated state.
 */
package net.ixdavel.multiplatform.emergencylane.strategy

import net.ixdavel.multiplatform.core.location.Location

interface TrafficJamDetectionStrategy {
    fun execute(location: Location?): Boolean
    fun reset()
}
