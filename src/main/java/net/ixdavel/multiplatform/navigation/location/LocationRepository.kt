package net.ixdavel.multiplatform.navigation.location

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Duration

/**
 * Allows to obtain the last updated location and register listeners to location update
 */
interface LocationRepository {

    /**
     * The last location known
     */
    val location: Location?

    /**
     * The last location known without refining
     */
    val rawLocation: Location?

    /**
     * Adds the given location update listener so that it gets notified on future location updates.
     */
    fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener)

    /**
     * Removes the given location update listener so that it does not get notified anymore on future location updates.
     */
    fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener)

    /**
     * maxAge has a default but comes before maxCount, which has none, so omitting maxAge needs a
     * named argument, e.g. getLastLocations(maxCount = 5).
     */
    fun getLastLocations(maxAge: Duration? = null, maxCount: Int): List<Location>
}
