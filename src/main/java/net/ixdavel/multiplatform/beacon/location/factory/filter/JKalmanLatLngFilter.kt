/*
 * Smooths positions by passing each one, stamped with the current time, to a Kalman filter. The
 * first value after creation or reset only initialises the filter and is returned as it is.
 */
package net.ixdavel.multiplatform.beacon.location.factory.filter

import net.ixdavel.multiplatform.beacon.filter.Filter
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.navigation.location.filter.kalman.JKalmanFilter

class JKalmanLatLngFilter : Filter<LatLng> {

    override var filteredValue: LatLng? = null
        private set

    private val jKalmanFilter = JKalmanFilter()

    override fun filter(value: LatLng): LatLng {
        val location = Location(timestamp = Time.currentTimeMs, latLng = value)
        filteredValue = if (!jKalmanFilter.isInitialised) {
            jKalmanFilter.init(location)
            value
        } else {
            jKalmanFilter.update(location).latLng
        }

        return filteredValue ?: value
    }

    /**
     * Both the Kalman state and the cached value are cleared, so the next call initialises the
     * filter again.
     */
    override fun reset() {
        jKalmanFilter.reset()
        filteredValue = null
    }
}
