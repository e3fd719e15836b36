/*
 * Common contract for simulators, typed by the one request kind each simulator accepts.
 */
package net.ixdavel.multiplatform.location.simulation.domain.simulator

import net.ixdavel.multiplatform.core.location.Location

interface LocationSimulator<Request> {
    val currentLocation: Location?
    val isActive: Boolean

    fun startSimulation(request: Request)
    fun stopSimulation()
}
