/*
 * Keeps a rolling average of driving speed for each road class during navigation and saves it
 * through the storage. The constructor seeds each road class's window from its stored average, or
 * 0.0 when none exists. Location updates then add speeds, but only on motorway segments of an
 * initialized navigation state. Reaching the destination or stopping navigation writes every road
 * class's average back to storage.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult

class AverageSpeedStatisticsRepository(
    private val navigationSdk: NavigationSdk,
    private val averageSpeedStatisticsStorage: AverageSpeedStatisticsStorage,
    private val speedAverageLength: Length
) : SpeedStatisticsRepository,
    LocationUpdateListener,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private val averages: MutableMap<RoadClass, RunningAverage> = mutableMapOf()

    init {
        RoadClass.values().forEach {
            val average =
                averageSpeedStatisticsStorage.getAverage(it) ?: 0.0

            // The window size is speedAverageLength in meters used as a sample count, so 500 m
            // gives 500 samples, and setting average fills all of them with the seeded value.
            averages[it] = RunningAverage(speedAverageLength.inMeters().toInt()).apply {
                this.average = average
            }
        }
    }

    override fun onDestinationReached(navigationResult: NavigationResult) {
        persistCurrentAverages()
    }

    override fun onNavigationStopped() {
        persistCurrentAverages()
    }

    private fun writeSpeed(roadClass: RoadClass, speed: Speed) {
        averages[roadClass]?.add(speed.inMs())
    }

    private fun persistCurrentAverages() {
        // Writes all road classes, including those not updated during this trip, which still carry
        // their seeded value.
        averages.forEach {
            averageSpeedStatisticsStorage.writeAverage(it.key, it.value.average)
        }
    }

    private fun shouldPersistRoadClass(roadClass: RoadClass): Boolean {

        // Only persist motorway statistics
        return roadClass == RoadClass.MOTORWAY
    }

    override fun onLocationUpdated(location: Location) {
        val navigationState = navigationSdk.navigationState ?: return

        if (!navigationState.initialized) return

        navigationState.routeProgress?.currentWaypoint?.roadClass?.let { roadClass ->
            if (shouldPersistRoadClass(roadClass)) {
                // A missing speed is recorded as zero rather than skipped.
                writeSpeed(roadClass, location.speed ?: Speed.ZERO)
            }
        }
    }
}
