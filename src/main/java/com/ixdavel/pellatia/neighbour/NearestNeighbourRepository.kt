package com.ixdavel.pellatia.neighbour

import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Duration

/**
 * The neighbours last reported by the nearest neighbour client, for whoever asks while its
 * listener is attached.
 */
class NearestNeighbourRepository(private val nearestNeighbourClient: NearestNeighbourClient) {

    /**
     * Another device near this one: its session, its last position (location.provider holds the
     * neighbour's type), how long that position stays valid, where it came from and which app sent
     * it.
     */
    data class Neighbour(
        val sessionId: String,
        val location: Location,
        val timeToLive: Duration,
        val source: String,
        val softwareId: String,
    )
}
