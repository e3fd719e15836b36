/*
 * Holds the shape of a beacon lookup response: the beacons found, a centre location and a radius.
 */
package net.ixdavel.multiplatform.beacon.info.provider.dto

import net.ixdavel.multiplatform.core.Freezable

/**
 * Only the nested types freeze themselves in init, and this outer class does not.
 */
data class BeaconInfoResponseDto(
    val beacons: List<BeaconDto>,
    val location: BeaconDto.LocationDto,
    val radius: Int
) {

    /**
     * Frozen as soon as it is built, like its nested location.
     */
    class BeaconDto(
        val location: LocationDto,
        val uuid: String,
        val major: Int,
        val minor: Int,
        val level: Int,
    ) : Freezable() {
        init {
            freezeObject()
        }

        data class LocationDto(
            val altitude: Double,
            val latitude: Double,
            val longitude: Double
        ) : Freezable() {
            init {
                freezeObject()
            }
        }
    }
}
