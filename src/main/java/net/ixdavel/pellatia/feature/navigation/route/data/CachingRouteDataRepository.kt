/*
 * Serves route data from the current location to each routable, keeps one cached result per
 * routable id, and reloads stale entries as the device moves. Requests become jobs that run on the
 * executor, and jobs are held until the first location update arrives. Each job calls the route
 * provider only when its cache entry is missing or stale, then passes the data to its optional
 * callback. Later location updates, spaced more than 30 seconds apart, reload every stale entry
 * and notify the registered listeners.
 */
package net.ixdavel.pellatia.feature.navigation.route.data

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

import kotlinx.coroutines.runBlocking

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class CachingRouteDataRepository(private val executor: Executor,
                                 private val routeProvider: RouteProvider,
                                 private val locationRepository: LocationRepository,
                                 private val vehicleConfigProvider: VehicleConfigProvider) : RouteDataRepository, LocationUpdateListener {
    companion object {
        /**
         * An entry is stale once its request point is more than this far from the current
         * location, or once its age passes CACHE_ENTRY_MIN_UPDATE_DURATION.
         */
        private val CACHE_ENTRY_MIN_UPDATE_DISTANCE = Length.fromKilometers(2.0)
        private val CACHE_ENTRY_MIN_UPDATE_DURATION = Duration.fromMinutes(3L)
        private val GLOBAL_MIN_UPDATE_DURATION = Duration.fromSeconds(30)
    }
    
    /**
     * Stays false until the first onLocationUpdated call; while it is false, requests are queued
     * in storedRouteDataJobs instead of run.
     */
    private var firstPositionReceived = false
    private var lastDeprecatedUpdate: Long = 0L
    private val onRepositoryUpdatedListeners = HashSet<RouteDataRepository.OnRepositoryUpdatedListener>()
    /**
     * Keyed by routable id; loadRouteData is the only writer.
     */
    private val routeDataCache = ConcurrentHashMap<String, CacheEntry>()
    // Jobs requested before the first location update, executed once it arrives
    private val storedRouteDataJobs = ArrayList<RouteDataJob>()

    private val routeDataJobs: MutableSet<RouteDataJob> = Collections.synchronizedSet(HashSet())
    private val lock = Any()

    override fun getRouteData(routable: Routable): RouteData? {
        if (routeDataCache.containsKey(routable.id)) {
            // A cached entry is returned even when stale; refreshing is left to jobs and location
            // updates.
            return routeDataCache[routable.id]?.routeData
        } else {
            // On a miss this starts a load with no callback and returns null, so a later call can
            // find the data.
            getRouteDataAsync(routable, null)
            return null
        }
    }

    override fun getRouteDataAsync(routable: Routable, callback: RouteDataRepository.Callback?) {
        // With no known location the request is dropped and the callback is never called.
        val location = locationRepository.location ?: return

        val routeDataJob = RouteDataJob(location, routable, callback)
        if (firstPositionReceived) {
            executeRouteDataJob(routeDataJob)
        } else {
            storedRouteDataJobs.add(routeDataJob)
        }
    }

    private fun executeRouteDataJob(routeDataJob: RouteDataJob) {
        synchronized(lock) {
            // Jobs compare equal by routable id only, so a second request for a routable that is
            // already queued or running is dropped, and its callback with it.
            if (routeDataJobs.contains(routeDataJob)) {
                return
            } else {
                routeDataJobs.add(routeDataJob)
            }
        }
        executor.execute {
            routeDataJob.run()
            // Removing the job after it runs lets a later request for the same routable run again.
            synchronized(lock) { routeDataJobs.remove(routeDataJob) }
        }
    }

    override fun onLocationUpdated(location: Location) {
        if (!firstPositionReceived) {
            firstPositionReceived = true
            // Held jobs use the location captured when they were requested, not this first update.
            for (job in storedRouteDataJobs) {
                executeRouteDataJob(job)
            }
            storedRouteDataJobs.clear()
        } else if (canUpdateDeprecatedEntries()) {
            // Example: after a pass at time T, an update at T+20 s does nothing, while one at T+31
            // s starts the next pass.
            updatedDeprecatedCacheEntries(location)
        }
    }

    override fun hasRouteData(routable: Routable): Boolean {
        return routeDataCache.containsKey(routable.id)
    }

    override fun addOnRepositoryUpdatedListener(onRepositoryUpdatedListener: RouteDataRepository.OnRepositoryUpdatedListener) {
        onRepositoryUpdatedListeners.add(onRepositoryUpdatedListener)
    }

    private fun canUpdateDeprecatedEntries(): Boolean {
        return System.currentTimeMillis() - lastDeprecatedUpdate > GLOBAL_MIN_UPDATE_DURATION.inWholeMilliseconds()
    }

    private fun updatedDeprecatedCacheEntries(location: Location) {
        lastDeprecatedUpdate = System.currentTimeMillis()

        val deprecatedRoutables = getDeprecatedRoutables()
        if (deprecatedRoutables.isNotEmpty()) {
            gmLogDebug { "Updating [${deprecatedRoutables.size}] route data" }
            // The stale list is built on the calling thread; the loads then run on the executor
            // one routable at a time, and a failed load is logged while the rest are still tried.
            executor.execute {
                for (routable in deprecatedRoutables) {
                    try {
                        loadRouteData(location, routable)
                    } catch (e: Exception) {
                        GMLog.e(e)
                    }
                    // Listeners get the whole stale list after each routable, so they are notified
                    // once per routable rather than once per pass.
                    notifyUpdateListener(deprecatedRoutables)
                }
            }
        }
    }

    private fun getDeprecatedRoutables(): List<Routable> {
        return routeDataCache.values
                .filter { isCacheEntryDeprecated(it) }
                .map { it.routable }
    }

    private fun notifyUpdateListener(deprecatedRoutables: List<Routable>) {
        for (listener in onRepositoryUpdatedListeners) {
            listener.onRepositoryUpdated(deprecatedRoutables)
        }
    }

    private inner class RouteDataJob(private val location: Location,
                                     private val routable: Routable,
                                     private var callback: RouteDataRepository.Callback? = null) : Runnable {
        private val id: String = routable.id

        override fun run() {
            try {
                // A fresh cache entry is handed to the callback without a new load.
                if (isUpdateNeeded(routable)) {
                    val routeData = loadRouteData(location, routable)
                    callback?.onLoaded(routeData)
                } else {
                    callback?.onLoaded(routeDataCache[routable.id]!!.routeData)
                }
            } catch (e: Exception) {
                // Failures, including a null provider result, are logged and the callback is not
                // called.
                GMLog.e(e)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as RouteDataJob?
            return id == that!!.id
        }

        override fun hashCode(): Int {
            return Objects.hash(id)
        }
    }

    private fun loadRouteData(location: Location, routable: Routable): RouteData {
        gmLogDebug { "Loading route data for [$routable]" }

        val routeData = runBlocking {
            routeProvider.requestRouteData(location.latLng, routable.latLng, vehicleConfigProvider.getVehicleConfig())
        } ?: throw IllegalStateException("No route data for [$routable]")
        // The entry records the origin and the current time, which isCacheEntryDeprecated later
        // compares against.
        routeDataCache[routable.id] = CacheEntry(location.latLng, routable, routeData)

        return routeData
    }

    data class CacheEntry(val requestLocation: LatLng, val routable: Routable, val routeData: RouteData, val updatedOn: Long = System.currentTimeMillis())

    private fun isUpdateNeeded(routable: Routable): Boolean {
        return when {
            routeDataCache.containsKey(routable.id) -> {
                isCacheEntryDeprecated(routeDataCache[routable.id]!!)
            }
            else -> true
        }
    }

    private fun isCacheEntryDeprecated(cacheEntry: CacheEntry): Boolean {
        // Distance runs from the repository's current location to the point the entry was
        // requested from.
        val distance = Geodesy.pointToPointDistance(locationRepository.location!!.latLng, cacheEntry.requestLocation)
        // isLocationDeprecated holds the age test and isDurationDeprecated holds the distance
        // test; either one alone marks the entry stale. Example: an entry loaded 4 minutes ago has
        // an age of 240000 ms, which is over 180000 ms, so it is stale even at 500 m.
        val isLocationDeprecated = Duration.fromMilliseconds(System.currentTimeMillis() - cacheEntry.updatedOn).inWholeMilliseconds() >
                CACHE_ENTRY_MIN_UPDATE_DURATION.inWholeMilliseconds()
        val isDurationDeprecated = distance > CACHE_ENTRY_MIN_UPDATE_DISTANCE
        return isLocationDeprecated || isDurationDeprecated
    }
}
