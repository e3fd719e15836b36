package net.ixdavel.telemetry.model

/**
 * One position report: where, how and when the device moved, who sent it, and free-form tags.
 */
data class Probe(
    val position: Position,
    val heading: Float?,
    val speed: Speed?,
    val accuracy: Length?,
    val altitude: Length?,
    val originatorId: String,
    val softwareId: String,
    val softwareVersion: String,
    val deviceId: String,
    val sessionId: String,
    val tags: Map<String, Any>,
    val timestamp: Long,
) {
    data class Position(val latitude: Double, val longitude: Double)
}
