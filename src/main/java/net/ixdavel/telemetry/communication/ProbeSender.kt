package net.ixdavel.telemetry.communication

import net.ixdavel.telemetry.model.Probe

/**
 * Delivers probes to the probe service over a connection opened by [connect].
 */
interface ProbeSender {

    fun connect()

    fun disconnect()

    @Throws(Exception::class)
    fun sendProbe(probe: Probe)
}
