/*
 * Adapts a Kalman filter as a location filter: the filter is re-initialised on first use or after
 * a jump beyond 200 meters from the previous reading, then updated with the location. If the
 * update throws, the error is logged and the unfiltered location is returned.
 */
package net.ixdavel.multiplatform.navigation.location.filter

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.FilteringLocationRepository
import net.ixdavel.multiplatform.navigation.location.filter.kalman.JKalmanFilter

class FilterWrapper(private val filter: JKalmanFilter) : FilteringLocationRepository.LocationFilter {
    /**
     * Stores the raw input, not the filtered result, so jumps are measured between consecutive
     * readings.
     */
    private var lastLocation: Location? = null

    override fun filter(location: Location): Location {
        val distance = lastLocation?.let {
            Geodesy.pointToPointDistance(it.latLng, location.latLng)
        } ?: Length.ZERO

        // Re-initialises the filter if it is not ready yet or the location jumped more than 200 meters
        if (!filter.isInitialised || distance > Length.fromMeters(200.0)) {
            filter.init(location)
        }

        lastLocation = location

        var updated = location

        try {
            updated = filter.update(location)
        } catch (e: Exception) {
            GMLog.e(e.toString())
        }
        return updated
    }
}
