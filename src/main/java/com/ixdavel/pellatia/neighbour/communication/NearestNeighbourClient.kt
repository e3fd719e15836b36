package com.ixdavel.pellatia.neighbour.communication

import com.ixdavel.pellatia.neighbour.NearestNeighbourRepository
import net.ixdavel.multiplatform.core.location.Location

/**
 * Exchanges positions with the nearest neighbour service: publish sends this device's location,
 * and the update listener receives the neighbours around it. Nothing is exchanged between
 * shutDown and the next setup.
 */
interface NearestNeighbourClient {

    /**
     * Opens the connection; calls while already set up do nothing.
     */
    fun setup()

    fun shutDown()

    fun publish(location: Location)

    /**
     * Only one listener at a time; null removes it. It may be called on any thread.
     */
    fun setUpdateListener(updateListener: UpdateListener?)

    fun interface UpdateListener {
        fun onUpdate(neighbours: List<NearestNeighbourRepository.Neighbour>)
    }
}
