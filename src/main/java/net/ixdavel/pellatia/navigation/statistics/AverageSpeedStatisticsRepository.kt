/*
 * Keeps a running average of travel speed for each road class. The averages are seeded from
 * storage, fed by location updates during navigation, and written back when navigation ends. A
 * location update is used only when the navigation state is initialized and the current waypoint's
 * road class is MOTORWAY, so only that average changes and the others keep their stored values. On
 * destination reached and on navigation stopped, the averages for every road class are persisted.
 */
package net.ixdavel.pellatia.navigation.statistics

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState

class AverageSpeedStatisticsRepository(
    private val navigationSdk: NavigationSdk,
    private val averageSpeedStatisticsStorage: AverageSpeedStatisticsStorage,
    private val speedAverageLength: Length
) : SpeedStatisticsRepository,
    LocationUpdateListener,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private val averages: MutableMap<RoadClass, RunningAverage> = mutableMapOf()

    /**
     * Every RoadClass gets an entry, seeded with 0.0 when nothing is stored yet, so later lookups
     * and persistence cover all classes. Each RunningAverage is built with the configured length
     * converted to whole meters.
     */
    init {
        RoadClass.values().forEach { roadClass ->
            val storedAverage = averageSpeedStatisticsStorage.getAverage(roadClass) ?: 0.0
            averages[roadClass] =
                RunningAverage(speedAverageLength.meters().toInt()).apply {
                    setAverage(storedAverage)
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
        // Speeds are added in meters per second.
        averages[roadClass]?.add(speed.ms())
    }

    private fun persistCurrentAverages() {
        averages.forEach { entry ->
            averageSpeedStatisticsStorage.writeAverage(
                entry.key,
                entry.value.average
            )
        }
    }

    private fun shouldPersistRoadClass(roadClass: RoadClass): Boolean {
        return roadClass == RoadClass.MOTORWAY
    }

    override fun onLocationUpdated(location: Location) {
        // A missing navigation state, route progress or waypoint ends the update without recording
        // anything.
        val navigationState: NavigationState = navigationSdk.navigationState ?: return
        if (!navigationState.initialized) {
            return
        }

        val routeProgress = navigationState.routeProgress ?: return
        val currentWaypoint = routeProgress.currentWaypoint ?: return
        val currentRoadClass = currentWaypoint.roadClass
        if (currentRoadClass != null &&
            shouldPersistRoadClass(currentRoadClass)
        ) {
            writeSpeed(
                roadClass = currentRoadClass,
                speed = location.speed ?: Speed.ZERO
            )
        }
    }
}
