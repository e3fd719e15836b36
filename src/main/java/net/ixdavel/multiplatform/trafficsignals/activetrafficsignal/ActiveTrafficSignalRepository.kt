/*
 * Publishes the state of the traffic light the car is heading to during navigation, as a read-only
 * StateFlow in which null means no active signal. The instance registers for navigation state
 * updates and for navigation stops when it is constructed. On each state update it takes the first
 * upcoming light from the traffic light repository and builds a new state through
 * ActiveTrafficSignalStateFactory. That build uses the route distance, current speed, speed limit,
 * next green phase and the previous state. The state is cleared when there is no upcoming light,
 * when the route is detached, or when navigation stops.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.trafficsignals.greenphase.repository.GreenPhaseRepository
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLightRepository
import kotlin.math.abs

/**
 * A repository that provides traffic light information during active navigation.
 */
internal class ActiveTrafficSignalRepository(
    private val navigationSdk: NavigationSdk,
    private val trafficLightRepository: TrafficLightRepository,
    private val greenPhaseRepository: GreenPhaseRepository,
    private val activeTrafficSignalStateFactory: ActiveTrafficSignalStateFactory,
    private val routeDetachStateProvider: RouteDetachStateProvider
) : OnNavigationStateUpdatedListener,
    NavigationEventHandler.OnNavigationStoppedListener {
    /**
     * Holds null until an update finds an upcoming light, and returns to null whenever the
     * prediction is cleared.
     */
    private val _activeTrafficSignalState = MutableStateFlow<ActiveTrafficSignalState?>(null)

    /**
     * Contains traffic signal status and predictions
     */
    val activeTrafficSignalPrediction: StateFlow<ActiveTrafficSignalState?> =
        _activeTrafficSignalState.asStateFlow()

    /**
     * Registration happens during construction, so callbacks can arrive as soon as the instance
     * exists.
     */
    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    override fun onNavigationStopped() {
        clearTrafficSignalPredictions()
    }

    /**
     * Only the first entry of the upcoming list is used, and an empty list clears the state.
     */
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        val upcomingTrafficLight = trafficLightRepository.upcomingTrafficLights.value.firstOrNull()
        if (upcomingTrafficLight != null) {
            updateTrafficLight(upcomingTrafficLight)
        } else {
            clearTrafficSignalPredictions()
        }
    }

    private fun clearTrafficSignalPredictions() {
        _activeTrafficSignalState.update { null }
    }

    /**
     * The previous state is passed to the factory so that it can keep the initial distance and the
     * prevent-driving flag while the same light stays ahead.
     */
    private fun updateTrafficLight(trafficLight: TrafficLight) {
        _activeTrafficSignalState.update { currentState ->
            activeTrafficSignal(
                trafficLight,
                _activeTrafficSignalState.value,
                navigationSdk.navigationState
            )
        }
    }

    private fun activeTrafficSignal(
        trafficLight: TrafficLight,
        oldActiveTrafficSignalState: ActiveTrafficSignalState?,
        navigationState: NavigationState?
    ): ActiveTrafficSignalState? {
        // While detached from the route, null is returned, which clears the flow just as a missing
        // light does.
        if (routeDetachStateProvider.detached) {
            return null
        }

        // The one timestamp is shared by the green phase lookup and the factory, so both judge the
        // phase at the same instant.
        val timeStamp: Timestamp = Timestamp.now()

        // If the tracker gives no distance, zero is used; the factory then treats any green phase
        // as invalid because it needs a distance above zero.
        val distanceToTrafficLight = navigationSdk.routeProgressTracker
            .getDistanceToWaypoint(trafficLight.waypointIndex) ?: Length.ZERO

        // The distance may be negative once the traffic light has been passed,
        // so it is converted to a positive one.
        val positiveDistanceToTrafficLight = Length.fromMeters(abs(distanceToTrafficLight.inMeters()))

        // For example, a tracker value of -12 m reaches the factory as 12 m.
        return with(activeTrafficSignalStateFactory) {
            makeActiveTrafficSignal(
                trafficLight,
                timeStamp,
                navigationSdk.speedTracker.speed,
                navigationSdk.navigationState?.routeProgress?.speedLimit,
                positiveDistanceToTrafficLight,
                greenPhaseRepository.getNextGreenPhase(timeStamp, trafficLight),
                oldActiveTrafficSignalState,
                navigationState
            )
        }
    }
}
