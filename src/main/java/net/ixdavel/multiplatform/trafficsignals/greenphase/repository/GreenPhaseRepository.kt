/*
 * Declares a synchronous lookup of the next green phase for a traffic light from a given time,
 * returning null when none is found.
 */
package net.ixdavel.multiplatform.trafficsignals.greenphase.repository

import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.trafficsignals.greenphase.GreenPhase
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight

interface GreenPhaseRepository {

    fun getNextGreenPhase(currentTime: Timestamp, trafficLight: TrafficLight): GreenPhase?
}
