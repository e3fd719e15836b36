/*
 * Turns an Android location fix into the multiplatform Location, stamping it with the time
 * provider's current time rather than the fix's own time.
 */
package net.ixdavel.pellatia.core.location.converter

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed

class LocationConverter(private val timeProvider: TimeProvider) {

    @Suppress("MagicNumber")
    fun convert(location: android.location.Location?): Location? {
        if (location == null) {
            return null
        }

        return Location(
            provider = location.provider ?: "unknown",
            timestamp = timeProvider.currentTimeMillis,
            latLng = LatLng(location.latitude, location.longitude),
            altitude = Length.fromMeters(location.altitude),
            heading = if (location.hasBearing()) location.bearing.toDouble() else null,
            speed = getSpeed(location),
            accuracy = Length.fromMeters(location.accuracy.toDouble())
        )
    }

    /**
     * Unlike heading, a missing speed is not null: no speed, or a read that throws, both give
     * Speed.ZERO.
     */
    private fun getSpeed(location: android.location.Location): Speed =
        try {
            if (location.hasSpeed()) Speed.fromMs(location.speed.toDouble()) else Speed.ZERO
        } catch (e: Exception) {
            Speed.ZERO
        }
}
