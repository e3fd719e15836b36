package net.ixdavel.pellatia.multiwaypoint.eslot.provider

import java.io.IOException

import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotTour

/**
 * Callers must handle both a null result and an IOException, which includes TourNotFoundException.
 */
interface ESlotTourProvider {
    /**
     * @param id The id of the tour.
     * @return The tour with the given id.
     */
    @Throws(IOException::class)
    fun getTour(id: String): ESlotTour?

    class TourNotFoundException : IOException()
}
