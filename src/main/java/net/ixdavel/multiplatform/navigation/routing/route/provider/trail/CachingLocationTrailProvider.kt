/*
 * Records incoming locations in a bounded queue and hands out copies of it. Both methods
 * synchronize on the instance, so writes and reads from different threads do not interleave.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.trail

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener

/**
 * Keeps the last [count] locations it hears of.
 */
class CachingLocationTrailProvider(private val count: Int) : LocationTrailProvider, LocationUpdateListener {

    private val trail = ArrayDeque<Location>()

    @Synchronized
    override fun onLocationUpdated(location: Location) {
        trail.addLast(location)
        // Trims from the oldest end, so a count of 0 leaves the trail empty after every update.
        while (trail.size > count) trail.removeFirst()
    }

    @Synchronized
    override fun getTrail(): List<Location> = trail.toList()
}
