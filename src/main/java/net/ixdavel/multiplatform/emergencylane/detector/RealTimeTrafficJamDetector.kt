/*
 * Decides on each navigation state update whether a traffic jam is detected, and notifies
 * TrafficJamListener instances when that flag changes. The strategy is consulted only while on
 * route, on an allowed road class in an allowed country, and after staying on allowed road classes
 * for the configured duration. Otherwise the flag is cleared and the strategy reset. An entry
 * timestamp carries the time spent on allowed road classes from one update to the next, and
 * stopping navigation also clears the flag and resets the strategy.
 */
package net.ixdavel.multiplatform.emergencylane.detector

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.emergencylane.TrafficJamListener
import net.ixdavel.multiplatform.emergencylane.config.EmergencyLaneConfig
import net.ixdavel.multiplatform.emergencylane.strategy.TrafficJamDetectionStrategy
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

class RealTimeTrafficJamDetector(
        private val config: EmergencyLaneConfig,
        private val strategy: TrafficJamDetectionStrategy,
) : TrafficJamDetector, OnNavigationStateUpdatedListener, NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * Null while off allowed road classes; moving between two allowed classes keeps the original
     * entry time.
     */
    private var timeAllowedRoadClassEntered: Timestamp? = null

    // Detected needs to be set private to ensure that all listeners get notified
    override var trafficJamDetected = false
        /**
         * Listeners run before the field is assigned, so reading the flag inside a callback still
         * yields the old value; iterating a copy lets a listener unsubscribe during its callback.
         */
        private set(value) {
            if (field != value) {
                listeners.toList().forEach { listener ->  listener.onTrafficJamDetectionChanged(value) }
                field = value
            }
        }

    private val listeners = mutableSetOf<TrafficJamListener>()

    override fun addOnTrafficJamDetectedListener(listener: TrafficJamListener) {
        listeners.add(listener)
    }

    override fun removeOnTrafficJamDetectedListener(listener: TrafficJamListener) {
        listeners.remove(listener)
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // When disabled, returns before touching anything, so the flag and the strategy state stay
        // as they were.
        if(!config.enabled) return

        val currentRoadClass = navigationState?.routeProgress?.currentWaypoint?.roadClass
        val countryCode = navigationState?.routeProgress?.countryCode
        val onRoute = navigationState?.onRoute
        val currentLocation = navigationState?.routeProgress?.locationOnRoute?.originalLocation

        // Must run before the check below so the entry time reflects this update; on the first
        // allowed update the elapsed time is about zero, so a positive required duration defers
        // the check to later updates.
        updateRoadClassStatus(currentRoadClass)

        // A null navigationState makes every value null, which fails the onRoute check and takes
        // the reset branch.
        if (isTrafficJamCheckRequired(currentRoadClass = currentRoadClass, countryCode = countryCode, onRoute = onRoute )) {
            trafficJamDetected = strategy.execute(currentLocation)
        } else {
            trafficJamDetected = false
            strategy.reset()
        }
    }

    override fun onNavigationStopped() {
        trafficJamDetected = false
        strategy.reset()
    }

    private fun updateRoadClassStatus(roadClass: RoadClass?) {
        if (enteringAllowedRoadClasses(roadClass)) {
            onAllowedRoadClassesEntered()
        } else if (exitingAllowedRoadClasses(roadClass)) {
            onAllowedRoadClassesExited()
        }
    }

    private fun enteringAllowedRoadClasses(roadClass: RoadClass?) =
            timeAllowedRoadClassEntered == null && roadClass in config.allowedRoadClasses

    private fun exitingAllowedRoadClasses(roadClass: RoadClass?) =
            timeAllowedRoadClassEntered != null && roadClass !in config.allowedRoadClasses

    private fun onAllowedRoadClassesEntered() {
        timeAllowedRoadClassEntered = Timestamp.now()
    }

    private fun onAllowedRoadClassesExited() {
        timeAllowedRoadClassEntered = null
    }

    private fun isTrafficJamCheckRequired(
            currentRoadClass: RoadClass?,
            countryCode: String?,
            onRoute: Boolean?,
    ): Boolean {
        // A missing entry time counts as zero time on allowed road classes.
        val durationOnCurrentRoadClass = timeAllowedRoadClassEntered?.delta(Timestamp.now()) ?: Duration.ZERO
        return currentRoadClass in config.allowedRoadClasses
                && countryCode in config.allowedCountries
                && durationOnCurrentRoadClass >= config.requiredDurationOnRoadClass
                && onRoute == true
    }
}
