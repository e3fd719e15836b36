/*
 * Declares lookup of a tour by id, with an IOException subtype for a tour that is absent.
 */
package net.ixdavel.pellatia.feature.eslot.provider

import java.io.IOException

import net.ixdavel.pellatia.feature.eslot.ESlotTour

interface ESlotTourProvider {

    @Throws(Exception::class)
    fun getTour(id: String): ESlotTour?

    class TourNotFoundException(reason: String) : IOException(reason)
}
