package net.ixdavel.telemetry.model

/**
 * A length in meters.
 */
data class Length(val meters: Double) {
    constructor(meters: Float) : this(meters.toDouble())
}
