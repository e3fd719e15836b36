package net.ixdavel.multiplatform.navigation.location

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration

/**
 * Keeps each location it is given as it is, remembers the latest ones and hands them on to its
 * listeners.
 */
open class PassthroughLocationRepository(
    private val maxStoredLocations: Int = DEFAULT_MAX_STORED_LOCATIONS,
) : LocationRepository, LocationProvider.LocationUpdateListener {

    private val listeners = mutableSetOf<LocationUpdateListener>()
    private val lastLocations = ArrayDeque<Location>()

    override var location: Location? = null
        protected set

    override var rawLocation: Location? = null
        protected set

    override fun onLocationUpdated(location: Location) {
        rawLocation = location
        publish(refine(location))
    }

    /**
     * The location to publish for a raw one; here the raw location itself.
     */
    protected open fun refine(location: Location): Location = location

    private fun publish(location: Location) {
        this.location = location
        lastLocations.addLast(location)
        while (lastLocations.size > maxStoredLocations) lastLocations.removeFirst()
        listeners.toList().forEach { it.onLocationUpdated(location) }
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    /**
     * The newest locations first, at most [maxCount], none older than [maxAge].
     */
    override fun getLastLocations(maxAge: Duration?, maxCount: Int): List<Location> {
        val now = Time.currentTimeMs
        return lastLocations.reversed()
            .filter { maxAge == null || now - it.timestamp <= maxAge.inWholeMilliseconds() }
            .take(maxCount)
    }

    private companion object {
        const val DEFAULT_MAX_STORED_LOCATIONS = 100
    }
}
