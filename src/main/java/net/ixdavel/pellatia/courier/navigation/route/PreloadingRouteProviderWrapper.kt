/*
 * Wraps a RouteProvider so that routes between nearby upcoming open stops are fetched ahead of
 * time and handed out from an LRU cache. Each tour update, at most once per throttle interval,
 * pairs consecutive open stops into sections and queues an executor job that routes the sections
 * not yet cached and merges the results in. requestRoute takes a cached route whose end is the
 * requested destination and which passes near the origin, removing it from the cache; otherwise it
 * delegates to the wrapped provider. The cache and the listener set are each locked on themselves
 * because jobs run on executor threads.
 */
package net.ixdavel.pellatia.courier.navigation.route

import java.util.concurrent.Executor

import kotlin.math.roundToInt

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.courier.TourRepository
import net.ixdavel.pellatia.courier.model.Tour
import net.ixdavel.pellatia.courier.navigation.route.RouteCache.OnRouteCacheUpdatedListener
import net.ixdavel.pellatia.courier.navigation.route.RouteCache.Section
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider

import org.apache.commons.collections4.map.LRUMap

class PreloadingRouteProviderWrapper(
    private val executor: Executor,
    private val routeProvider: RouteProvider,
    private val tourRepository: TourRepository,
    private val vehicleConfigProvider: VehicleConfigProvider
) : RouteProvider,
    RouteCache {
    /**
     * LRUMap is not synchronized, so every access goes through synchronized(cache). It evicts the
     * least recently used route once 24 are held.
     */
    private val cache = LRUMap<Section, Route>(CACHE_SIZE)
    private val onRouteCacheUpdatedListeners = mutableSetOf<OnRouteCacheUpdatedListener>()

    /**
     * The refresh time is set when a refresh starts, not when its job finishes, so the throttle
     * counts from the start.
     */
    private var lastCacheUpdate = 0L

    init {
        tourRepository.onTourUpdated.add {
            // An update 3 s after the last refresh is dropped rather than deferred, so the cache
            // waits for the next tour update.
            if (System.currentTimeMillis() - lastCacheUpdate > MIN_CACHE_UPDATE_INTERVAL_MS) {
                refreshCache(getFollowUpStops())
            }
        }
    }

    override fun getRoutes(): Map<Section, Route> {
        // Returns a snapshot so that callers iterate without holding the lock.
        return synchronized(cache) { cache.toMap() }
    }

    override fun addOnRouteCacheUpdatedListener(onRouteCacheUpdatedListener: OnRouteCacheUpdatedListener) {
        synchronized(onRouteCacheUpdatedListeners) { onRouteCacheUpdatedListeners.add(onRouteCacheUpdatedListener) }
    }

    private fun getFollowUpStops(): List<Tour.Stop> {
        val openStops = tourRepository.stops[Tour.Stop.State.OPEN] ?: return emptyList()
        // Caps the stops at 16, which gives at most 15 sections.
        val upcomingStops = openStops.take(MAX_INCLUDED_UPCOMING_STOPS)
        return upcomingStops
    }

    private fun refreshCache(upcomingStops: List<Tour.Stop>) {
        lastCacheUpdate = System.currentTimeMillis()

        GMLog.d("Refreshing cache...")
        printCache(getRoutes())

        // Pairs each stop with its successor, so the last stop yields nothing. Pairs 10 km or more
        // apart in straight-line distance are dropped. For stops A, B and C, with A–B at 3 km and
        // B–C at 12 km, only A→B is kept.
        val newSections = upcomingStops.mapIndexedNotNull { index, stop ->
            val nextStop = upcomingStops.getOrNull(index + 1) ?: return@mapIndexedNotNull null
            val distance = Geodesy.pointToPointDistance(stop.latLng, nextStop.latLng)
            if (distance.meters() < MAX_STOP_DISTANCE_METERS) {
                Section(
                    start = Section.Start(stop.latLng, stop.label),
                    end = Section.End(nextStop.latLng, nextStop.label, nextStop)
                )
            } else {
                null
            }
        }

        // A job is queued even when nothing is missing. With an empty list, it just notifies
        // listeners with the current cache.
        val missingSections = synchronized(cache) { newSections.filter { !cache.containsKey(it) } }
        if (missingSections.isEmpty()) {
            GMLog.d("Cache already up to date")
        }

        val vehicleConfig = vehicleConfigProvider.getVehicleConfig()

        executor.execute(
            RefreshCacheJob(vehicleConfig, missingSections) { result ->
                synchronized(cache) { result.forEach { cache[it.key] = it.value } } // FIXME should completely replace cache?
                result.forEach {
                    val routedMeters = it.value.distance.meters().roundToInt()
                    GMLog.d("NEW | ${it.key} : ${routedMeters}m")
                }

                // Listeners are copied under the lock and called outside it, on the executor
                // thread, and each one gets a fresh snapshot.
                synchronized(onRouteCacheUpdatedListeners) { onRouteCacheUpdatedListeners.toList() }
                    .forEach { it.onRouteCacheUpdated(getRoutes()) }
            }
        )
    }

    /**
     * A cached route is used once, so a repeated request for the same section goes to the wrapped
     * provider until a later refresh routes it again. If another thread removed the entry in
     * between, remove returns null and the wrapped provider is used as well.
     */
    override fun requestRoute(routeRequest: RouteProvider.RouteRequest): Route = findSectionInCache(routeRequest)?.let {
        synchronized(cache) { cache.remove(it) }
    } ?: routeProvider.requestRoute(routeRequest)

    /**
     * Route data requests bypass the cache.
     */
    override fun requestRouteData(
        origin: LatLng,
        destination: LatLng,
        vehicleConfig: VehicleConfig
    ): RouteData = routeProvider.requestRouteData(origin, destination, vehicleConfig)

    private fun findSectionInCache(routeRequest: RouteProvider.RouteRequest): net.ixdavel.pellatia.courier.navigation.route.RouteCache.Section? {
        // The destination must match exactly, and the origin must lie within 100 m of some segment
        // of the cached route. The first match in snapshot order wins.
        val matchingSection = synchronized(cache) { cache.toList() }.firstOrNull { (section, route) ->
            section.end.latLng == routeRequest.destination.routable.latLng &&
                isInRange(routeRequest.origin.latLng, route.waypoints.map { it.latLng })
        }?.first

        if (matchingSection == null) {
            GMLog.d("No cached route found")
        } else {
            GMLog.d("Cached Route[${synchronized(cache) { cache[matchingSection] }?.hash}] found for $matchingSection")
        }

        return matchingSection
    }

    /**
     * Routes each section separately, so a failed request drops only that section. Any exception
     * from the callback is logged and posted to analytics instead of escaping the executor thread.
     */
    inner class RefreshCacheJob(
        private val vehicleConfig: VehicleConfig,
        private val sections: List<Section>,
        private val callback: (Map<Section, Route>) -> Unit
    ) : Runnable {
        override fun run() {
            try {
                // This resolves to the job's own getRoutes below, not the outer cache snapshot,
                // because the inner member takes precedence.
                callback(getRoutes())
            } catch (e: Exception) {
                GMLog.e(e)
                GMAnalytics.postError(e)
            }
        }

        private fun getRoutes(): Map<Section, Route> {
            return sections.mapNotNull { section ->
                try {
                    GMLog.d("Requesting route for: $section")

                    section to routeProvider.requestRoute(
                        RouteProvider.RouteRequest(
                            origin = Location(latLng = section.start.latLng),
                            destination = RouteProvider.RouteRequest.Destination(section.end.routable),
                            vehicleConfig = vehicleConfig
                        )
                    )
                } catch (e: Exception) {
                    GMLog.e(e)
                    null
                }
            }.toMap()
        }
    }

    /**
     * Checks the origin against each segment between consecutive points. A polyline with fewer
     * than two points has no segments and is never in range.
     */
    private fun isInRange(
        origin: LatLng,
        polyline: List<LatLng>
    ): Boolean = polyline.mapIndexedNotNull { index, latLng ->
        val nextLatLng = polyline.getOrNull(index + 1) ?: return@mapIndexedNotNull null
        Geodesy.distanceFromPointOntoSegment(origin, latLng, nextLatLng)
    }.any { it.meters() < MAX_DISTANCE_TO_ROUTE }

    private fun printCache(cache: Map<Section, Route>) {
        GMLog.d("Routes in cache: ${cache.size}")
        cache.forEach {
            val distance = it.value.distance.meters().roundToInt()
            GMLog.d("${it.key} : ${distance}m")
        }
    }

    /**
     * Distances here are in meters and the interval is in milliseconds.
     */
    private companion object {
        @Deprecated("Should be part of PellatiaConfig at \"developer\"")
        const val CACHE_SIZE = 24

        @Deprecated("Should be part of PellatiaConfig at \"developer\"")
        const val MIN_CACHE_UPDATE_INTERVAL_MS = 5 * 1000L

        @Deprecated("Should be part of PellatiaConfig at \"developer\"")
        const val MAX_INCLUDED_UPCOMING_STOPS = 16

        @Deprecated("Should be part of PellatiaConfig at \"developer\"")
        const val MAX_STOP_DISTANCE_METERS = 10 * 1000.0

        @Deprecated("Should be part of PellatiaConfig at \"developer\"")
        const val MAX_DISTANCE_TO_ROUTE = 100.0 // Meters
    }
}
