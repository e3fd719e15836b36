package net.ixdavel.multiplatform.core.location

/**
 * A source of locations. Listeners hear every new location while updates are started.
 */
interface LocationProvider {

    /**
     * True between startLocationUpdates and stopLocationUpdates.
     */
    val active: Boolean

    val lastKnownLocation: Location?

    fun startLocationUpdates()

    fun stopLocationUpdates()

    fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener)

    fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener)

    fun interface LocationUpdateListener {
        fun onLocationUpdated(location: Location)
    }
}
