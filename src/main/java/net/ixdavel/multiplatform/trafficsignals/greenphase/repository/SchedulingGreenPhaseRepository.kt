/*
 * Keeps a per-light cache of green phases for upcoming traffic lights near the vehicle, and
 * refreshes each light in its own polling coroutine. Each navigation state update picks the lights
 * within the distance limit and assigns them to activeTrafficLights. The setter compares that list
 * by id with the previous one, clears and cancels lights that were dropped, and starts polling for
 * new ones. When navigation stops, the list is emptied. getNextGreenPhase reads only the cache, so
 * it returns null until a fetch for that light has succeeded.
 */
package net.ixdavel.multiplatform.trafficsignals.greenphase.repository

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.trafficsignals.greenphase.GreenPhase
import net.ixdavel.multiplatform.trafficsignals.greenphase.info.GreenPhaseInfoProvider
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLightRepository

class SchedulingGreenPhaseRepository(
    private val greenPhaseInfoProvider: GreenPhaseInfoProvider,
    private val trafficLightRepository: TrafficLightRepository,
    private val navigationSdk: NavigationSdk,
    private val refreshIntervalError: Duration,
    private val maxRefreshDistance: Length,
    private val minDurationValidGreenPhase: Duration
) : GreenPhaseRepository,
    OnNavigationStateUpdatedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * Registers for state updates and stop events, which are the only triggers for scheduling and
     * clearing in this class.
     */
    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    private var activeTrafficLights: List<TrafficLight> = emptyList()
        set(value) {
            // The diff runs only when the lists differ, and before the field is overwritten, so
            // the callback still gets the old list. For example, old [A, B] and new [B, C] clear
            // A, schedule C and leave B's job running.
            if (field != value) {
                activeTrafficLightsChanged(field, value)
            }
            field = value
        }

    private fun activeTrafficLightsChanged(
        oldActiveTrafficLights: List<TrafficLight>,
        newActiveTrafficLights: List<TrafficLight>
    ) {
        // Matching is by id, so a light whose other fields changed but whose id stayed the same
        // keeps its current job and cache.
        val removedTrafficLights =
            oldActiveTrafficLights.filterNot { newActiveTrafficLights.map { it.id }.contains(it.id) }
        clearTrafficLights(removedTrafficLights.map { it.id })

        val addedTrafficLights =
            newActiveTrafficLights.filterNot { oldActiveTrafficLights.map { it.id }.contains(it.id) }
        scheduleGreenPhaseRefresh(addedTrafficLights)
    }

    /**
     * Removing the id drops the cached phases at once; the cancelled coroutine stops at its next
     * suspension point.
     */
    private fun clearTrafficLights(ids: List<String>) {
        ids.forEach { id ->
            greenPhases.remove(id)
            scheduledRefreshJobs[id]?.cancel()
        }
    }

    private val greenPhases: MutableMap<String, List<GreenPhase>> = mutableMapOf()

    private val scheduledRefreshJobs: MutableMap<String, Job> = mutableMapOf()

    private fun scheduleGreenPhaseRefresh(trafficLights: List<TrafficLight>) {
        trafficLights.forEach { trafficLight ->
            // Polls green phase info until cancelled, waiting the error interval when no info is available
            scheduledRefreshJobs[trafficLight.id] = MainScope().launch {
                var greenPhaseInfo = greenPhaseInfoProvider.getGreenPhaseInfo(
                    Timestamp.now(),
                    trafficLight,
                    navigationSdk.navigationState?.sessionId
                )
                while (true) {
                    if (greenPhaseInfo != null) {
                        // A null result does not clear this entry, so earlier phases stay cached
                        // until the next successful fetch.
                        greenPhases[trafficLight.id] = greenPhaseInfo.greenPhase
                        delay(greenPhaseInfo.refreshInterval.inWholeMilliseconds)
                    } else {
                        delay(refreshIntervalError.inWholeMilliseconds)
                    }
                    greenPhaseInfo = greenPhaseInfoProvider.getGreenPhaseInfo(
                        Timestamp.now(),
                        trafficLight,
                        navigationSdk.navigationState?.sessionId
                    )
                }
            }
        }
    }

    /**
     * Drops phases whose start-to-end delta is not above the minimum; open-ended phases are kept.
     * The rest are sorted by start, and the first one not yet ended is returned. With a 5 s
     * minimum and a current time of 15 s, a 10–12 s phase is discarded and 20–40 s is returned,
     * even though it has not started.
     */
    override fun getNextGreenPhase(currentTime: Timestamp, trafficLight: TrafficLight) =
        greenPhases[trafficLight.id]
            ?.filter { it.end == null || it.end.delta(it.start) > minDurationValidGreenPhase }
            ?.sortedBy { it.start.wholeMilliseconds() }
            ?.firstOrNull { it.end == null || it.end > currentTime }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // Runs on every update, but jobs change only when the filtered list differs.
        activeTrafficLights = trafficLightRepository.upcomingTrafficLights.value
            .filter { shouldRequestGreenPhase(it) }
    }

    private fun shouldRequestGreenPhase(trafficLight: TrafficLight): Boolean {
        val distanceToTrafficLight =
            navigationSdk.routeProgressTracker.getDistanceToWaypoint(trafficLight.waypointIndex)
                ?: return false
        // A light with an unknown distance is skipped. The comparison is strict, so a light
        // exactly at the limit is skipped too.
        return distanceToTrafficLight < maxRefreshDistance
    }

    override fun onNavigationStopped() {
        // Every previously active light counts as removed, so all of their jobs are cancelled.
        activeTrafficLights = emptyList()
    }
}
