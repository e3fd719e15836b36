/*
 * Keeps the most recently loaded destination-reached info for an event and pushes each new load to
 * the registered listeners. refreshDestinationInfo starts a coroutine on a fresh main scope, and
 * the loader fetches from the data source on the IO dispatcher. Back on the main thread, the
 * loader stores the result in the cached field and then notifies listeners. Starting navigation
 * cancels any pending load and clears the cache, so destinationInfo stays null until a later
 * refresh completes.
 */
package net.ixdavel.pellatia.feature.events.provider

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class DefaultDestinationReachInfoRepository(
    private val eventDataSource: EventDataSource,
    private val vehicleConfigProvider: VehicleConfigProvider
) : DestinationReachInfoRepository, NavigationEventHandler.OnNavigationStartedListener {

    private var destinationReachedInfo: DestinationReachedInfo? = null
    private var refreshJob: Job? = null
    private val destinationInfoLoadedListeners =
        mutableListOf<DestinationReachInfoRepository.DestinationInfoLoadedListener>()

    override fun addDestinationInfoLoadedListener(listener: DestinationReachInfoRepository.DestinationInfoLoadedListener) {
        // Duplicates are not filtered, so a listener added twice is notified twice per load.
        destinationInfoLoadedListeners.add(listener)
    }

    override val destinationInfo: DestinationReachedInfo?
        get() = destinationReachedInfo

    override fun refreshDestinationInfo(eventId: String, roleId: String?, parkingAreaId: String) {
        // Each call gets its own MainScope; a newer refresh cancels the previous one, so only the
        // latest request sets the cached value.
        refreshJob?.cancel()
        refreshJob = MainScope().launch {
            loadDestinationInfoFromBff(eventId, roleId, parkingAreaId)
        }
    }

    /**
     * The vehicleType default is read when the call is made, so each load uses the vehicle config
     * current at that moment.
     */
    private suspend fun loadDestinationInfoFromBff(
        eventId: String,
        roleId: String?,
        parkingAreaId: String,
        vehicleType: String = vehicleConfigProvider.vehicleConfig.name
    ): DestinationReachedInfo? =
        try {
            gmLogDebug { "Loading destination info for event[$eventId] with parkingArea[$parkingAreaId]" }
            withContext(Dispatchers.IO) {
                eventDataSource.getDestinationReachedInfo(eventId, roleId, parkingAreaId, vehicleType)
            }.also { result ->
                gmLogDebug { "Result: $result" }
                // This runs after withContext returns to the caller's main dispatcher, so the
                // cache write and the listener calls happen off the IO thread.
                destinationReachedInfo = result
                destinationInfoLoadedListeners.forEach { it.onLoaded(result) }
            }
        } catch (e: IOException) {
            GMLog.e(e)
            null
        }

    override fun onNavigationStarted(routable: Routable) {
        refreshJob?.cancel()
        // The job is cancelled before the cache is cleared, so a load still in flight cannot
        // repopulate it with the previous destination's info.
        destinationReachedInfo = null
    }
}
