package net.ixdavel.multiplatform.beacon.model

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed

/**
 * A location calculated from beacons. It always has a floor level, and keeps the beacons it was
 * calculated from. The provider is "beacon" unless given.
 */
class BeaconLocation(
    provider: String = PROVIDER_BEACON,
    timestamp: Long = Time.currentTimeMs,
    latLng: LatLng,
    altitude: Length? = null,
    speed: Speed? = null,
    accuracy: Length? = null,
    heading: Double? = null,
    level: Int,
    val beacons: List<Beacon>,
) : Location(
    provider = provider,
    timestamp = timestamp,
    latLng = latLng,
    altitude = altitude,
    heading = heading,
    speed = speed,
    accuracy = accuracy,
    level = level,
) {
    override fun toString(): String =
        "BeaconLocation(${super.toString()}, beacons=${beacons.map { it.composedId }})"

    companion object {
        const val PROVIDER_BEACON = "beacon"
    }
}
