/*
 * Declares a suspending source of green phase info for a traffic light at a given time, optionally
 * tied to a navigation session. The result pairs the light with its green phases and a refresh
 * interval, or is null.
 */
package net.ixdavel.multiplatform.trafficsignals.greenphase.info

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.trafficsignals.greenphase.GreenPhase
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight

interface GreenPhaseInfoProvider {
    data class GreenPhaseInfo(
        val trafficLight: TrafficLight,
        val refreshInterval: Duration,
        val greenPhase: List<GreenPhase>
    )

    suspend fun getGreenPhaseInfo(
        currentTime: Timestamp,
        trafficLight: TrafficLight,
        navigationSessionId: String?
    ): GreenPhaseInfo?
}
