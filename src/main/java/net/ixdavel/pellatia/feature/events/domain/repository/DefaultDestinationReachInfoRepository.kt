/*
 * Caches the destination-reached info for an event and parking area. The info is fetched from the
 * event data source on the IO dispatcher and handed to registered listeners. A refresh launches a
 * coroutine on a new main scope and cancels any earlier job. The loader stores the result in the
 * cached field, then notifies listeners in the order they were added. Starting navigation cancels
 * the pending job and clears the cache, so getDestinationInfo returns null until the next refresh
 * completes. A failed fetch is logged and reported to analytics, and it leaves the cached value as
 * it was.
 */
package net.ixdavel.pellatia.feature.events.domain.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.events.data.provider.infrastructure.EventDataSource
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class DefaultDestinationReachInfoRepository(
    private val eventDataSource: EventDataSource,
    private val vehicleConfigProvider: VehicleConfigProvider
) : DestinationReachInfoRepository, NavigationEventHandler.OnNavigationStartedListener {

    /**
     * Listeners are only added, never removed, and each one is notified on every successful load.
     */
    private val destinationInfoLoadedListeners = mutableListOf<DestinationReachInfoRepository.DestinationInfoLoadedListener>()
    /**
     * Holds the last loaded result; it is null before the first load finishes and after navigation
     * starts.
     */
    private var destinationReachedInfo: DestinationReachedInfo? = null
    private var refreshJob: Job? = null

    override fun addDestinationInfoLoadedListener(listener: DestinationReachInfoRepository.DestinationInfoLoadedListener) {
        destinationInfoLoadedListeners.add(listener)
    }

    override fun getDestinationInfo(): DestinationReachedInfo? {
        return destinationReachedInfo
    }

    override fun refreshDestinationInfo(eventId: String, roleId: String?, parkingAreaId: String) {
        // Fire-and-forget: returns at once, and the result reaches callers only through the loaded
        // listeners or getDestinationInfo. A newer refresh cancels the previous one.
        refreshJob?.cancel()
        // Each call creates a fresh main scope, so refreshJob is the only handle for cancelling
        // this load.
        refreshJob = MainScope().launch {
            loadDestinationInfoFromBff(eventId, roleId, parkingAreaId)
        }
    }

    private suspend fun loadDestinationInfoFromBff(
        eventId: String,
        roleId: String?,
        parkingAreaId: String,
        vehicleType: String? = vehicleConfigProvider.getVehicleConfig().name
    ): DestinationReachedInfo? {
        return try {
            gmLogDebug(this) { "Loading destination info for event[$eventId] with parkingArea[$parkingAreaId]" }
            // Only the fetch runs on the IO dispatcher; storing the result and notifying listeners
            // resume on the main dispatcher of the launching scope.
            val destinationReachedInfo = withContext(Dispatchers.IO) {
                eventDataSource.getDestinationReachedInfo(
                    eventId,
                    roleId,
                    parkingAreaId,
                    vehicleType
                )
            }
            gmLogDebug(this) { "Result: $destinationReachedInfo" }
            // Assigned before listeners run, so a listener calling getDestinationInfo already sees
            // the new value.
            this.destinationReachedInfo = destinationReachedInfo
            destinationInfoLoadedListeners.forEach { it.onLoaded(destinationReachedInfo) }
            return destinationReachedInfo
        } catch (e: CancellationException) {
            // A refresh replaced by a newer one is no failure.
            throw e
        } catch (e: Exception) {
            GMLog.e(e)
            GMAnalytics.postError(Exception("Failed to load destination info for event[$eventId]", e))
            // Listeners are not called on failure, and refreshDestinationInfo discards this null.
            null
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        // reset the model if a new route is being navigated
        refreshJob?.cancel()
        destinationReachedInfo = null
    }
}
