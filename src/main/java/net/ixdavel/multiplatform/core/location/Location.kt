package net.ixdavel.multiplatform.core.location

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed

/**
 * A position fix. `provider` names its source ("gps", "beacon", "projected", ...), `timestamp` is
 * in milliseconds since 1970, `heading` in degrees clockwise from north, `accuracy` the radius of
 * uncertainty and `level` the floor inside a building. Unknown values are null.
 */
open class Location(
    val provider: String = PROVIDER_UNKNOWN,
    val timestamp: Long = Time.currentTimeMs,
    val latLng: LatLng,
    val altitude: Length? = null,
    val heading: Double? = null,
    val speed: Speed? = null,
    val accuracy: Length? = null,
    val level: Int? = null,
) : net.ixdavel.multiplatform.core.Serializable {

    override fun toString(): String =
        "Location(provider=$provider, timestamp=$timestamp, latLng=$latLng, altitude=$altitude, " +
            "heading=$heading, speed=$speed, accuracy=$accuracy, level=$level)"

    companion object {
        const val PROVIDER_UNKNOWN = "unknown"
    }
}
