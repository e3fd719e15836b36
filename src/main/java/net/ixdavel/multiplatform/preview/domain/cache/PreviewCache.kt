/*
 * Keeps journey plans in memory, keyed by a route request's destination, vehicle config name, toll
 * and motorway avoidance and context token. put stores a list stamped with the current time and
 * the request's origin. get first drops an entry for that key that is more than 30 seconds old. It
 * then returns the plans only while the request's Location origin is within 20 meters of the
 * stored origin.
 */
package net.ixdavel.multiplatform.preview.domain.cache

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan

class PreviewCache {
    private val cache = mutableMapOf<CacheKey, CacheEntry>()

    fun get(routeRequest: RouteProvider.RouteRequest): List<JourneyPlan>? {
        val cacheKey = createCacheKey(routeRequest)
        val origin = routeRequest.origin
        // Only the entry for the requested key is purged here, so stale entries for other keys
        // stay in the map until they are looked up.
        cleanExpiredEntries(cacheKey)

        val previewCacheEntry = cache[cacheKey] ?: return null

        return if (previewCacheEntry.isInVicinity(origin)) {
            previewCacheEntry.journeyPlans
        } else if (previewCacheEntry.location?.latLng == origin.latLng) {
            val timePassed = (Time.currentTimeMs - previewCacheEntry.timestamp) / MILLIS_IN_SECOND

            if (timePassed <= CACHE_VALIDITY_DURATION_SECONDS) {
                previewCacheEntry.journeyPlans
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Both checks must pass. For example, an origin 15 m from the stored one on an entry 10 s old
     * returns true, but the same origin at 25 m returns false.
     */
    private fun CacheEntry.isInVicinity(originLocation: Location): Boolean {
        if (location == null) return false
        val distance = Geodesy.pointToPointDistance(originLocation.latLng, location.latLng)
        if (distance.inMeters() > LOCATION_MATCHING_DISTANCE_METERS) return false
        val timePassed = (Time.currentTimeMs - timestamp) / MILLIS_IN_SECOND
        return timePassed <= CACHE_VALIDITY_DURATION_SECONDS
    }

    fun put(routeRequest: RouteProvider.RouteRequest, journeyPlans: List<JourneyPlan>) {
        if (journeyPlans.isEmpty()) return
        // Lists without any PellatiaRoute are not cached, so every stored entry holds at least one
        // PellatiaRoute.
        if (journeyPlans.none { it is JourneyPlan.PellatiaRoute }) return
        val cacheKey = createCacheKey(routeRequest)

        val newCacheEntry = CacheEntry(
            journeyPlans = journeyPlans,
            timestamp = Time.currentTimeMs,
            location = routeRequest.origin,
        )
        // A later put for the same key replaces the entry and restarts its 30-second window.
        cache[cacheKey] = newCacheEntry
    }

    private fun createCacheKey(routeRequest: RouteProvider.RouteRequest) = CacheKey(
        destinationId = routeRequest.destination.routable.id,
        destinationLatLng = routeRequest.destination.routable.latLng,
        vehicleConfigName = routeRequest.vehicleConfig.name,
        avoidTolls = routeRequest.avoidTollRoads,
        avoidMotorways = routeRequest.avoidMotorWays,
        contextToken = routeRequest.contextToken,
    )

    private fun cleanExpiredEntries(cacheKey: CacheKey) {
        val cacheEntry = cache[cacheKey]
        if (cacheEntry != null) {
            // Integer division truncates, so an entry 30,999 ms old counts as 30 seconds and is
            // kept.
            val timePassed = (Time.currentTimeMs - cacheEntry.timestamp) / MILLIS_IN_SECOND
            if (timePassed > CACHE_VALIDITY_DURATION_SECONDS) {
                cache.remove(cacheKey)
            }
        }
    }

    /**
     * The origin is not part of the key, so requests from different starting points share one
     * entry and get's distance check tells them apart.
     */
    private data class CacheKey(
        val destinationId: String,
        val destinationLatLng: LatLng,
        val vehicleConfigName: String,
        val avoidTolls: Boolean,
        val avoidMotorways: Boolean,
        val contextToken: String?,
    )

    private data class CacheEntry(
        val journeyPlans: List<JourneyPlan>,
        val timestamp: Long,
        val location: Location?,
    )

    private companion object {
        @Deprecated("Do always provide the timestamp of navigation start")
        const val CACHE_VALIDITY_DURATION_SECONDS = 30L

        @Deprecated("Do always provide the location on navigation start")
        const val LOCATION_MATCHING_DISTANCE_METERS = 20.0

        @Deprecated("Do always provide the timestamp of navigation start")
        const val MILLIS_IN_SECOND = 1000
    }
}
