/*
 * Shifts the arrival estimates of a tour's open stops so that the first open stop matches the
 * travel duration the provider reports now. updateEta asks the provider for that duration and
 * leaves the tour alone when none is available. Otherwise it replaces only the stops map in a copy
 * of the tour, and any exception while recomputing keeps the original stops.
 */
package net.ixdavel.pellatia.courier.eta

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.courier.model.Tour

class NavigationBasedEtaUpdater(private val travelDurationProvider: EtaUpdater.TravelDurationProvider) :
    EtaUpdater {

    override fun updateEta(tour: Tour): Tour {
        val travelDuration = travelDurationProvider.getTravelDuration()

        return if (canApplyEtaUpdate(tour, travelDuration)) {
            val stops =
                try {
                    applyEtaUpdate(tour.stops, travelDuration!!)
                } catch (e: Exception) {
                    GMLog.e(e)
                    // Keep the stops unchanged!
                    tour.stops
                }

            tour.copy(stops = stops)
        } else
            tour
    }

    private fun applyEtaUpdate(
        stops: Map<Tour.Stop.State, List<Tour.Stop>>,
        travelTime: Duration
    ): MutableMap<Tour.Stop.State, List<Tour.Stop>> {
        val updatedStops = stops.toMutableMap()
        // Without an OPEN entry the copied map is returned unchanged.
        var openStops = updatedStops[Tour.Stop.State.OPEN]?.toMutableList() ?: return updatedStops

        val nextStop = openStops.firstOrNull()
        nextStop?.let {
            val nextEta = it.estimatedArrivalTime ?: (System.currentTimeMillis() + travelTime.milliseconds())
            openStops[0] = nextStop.copy(estimatedArrivalTime = nextEta)

            // The offset is computed only when the first stop already had an estimate. For
            // example, an estimate of 1000, now at 500 and travel of 800 ms give an offset of 1300
            // - 1000 = 300. Every open stop that has an estimate then moves 300 ms later, so the
            // first lands on 1300.
            val offsetTime = nextStop.estimatedArrivalTime?.let { _ ->
                System.currentTimeMillis() + travelTime.milliseconds() - nextEta
            } ?: return@let
            updatedStops[Tour.Stop.State.OPEN] = openStops.toMutableList().updateOpenStops(offsetTime)
        }

        return updatedStops
    }

    private fun MutableList<Tour.Stop>.updateOpenStops(deltaTravelTimeMs: Long): List<Tour.Stop> {
        forEachIndexed { index, stop ->
            val estimatedArrivalTime = stop.estimatedArrivalTime
            if (estimatedArrivalTime != null) {
                this[index] = this[index].copy(estimatedArrivalTime = estimatedArrivalTime + deltaTravelTimeMs)
            }
        }

        return this
    }

    private fun canApplyEtaUpdate(
        tour: Tour?,
        duration: Duration?
    ) = tour != null && duration != null
}
