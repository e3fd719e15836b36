package net.ixdavel.telemetry.infrastructure

/**
 * Sends the device's positions as probes while started, all tagged with one session id.
 */
interface TelemetryController {

    val active: Boolean

    /**
     * A null session id starts a session of its own.
     */
    fun start(sessionId: String?)

    fun stop()
}
