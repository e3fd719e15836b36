/*
 * Turns a snapshot of the drive into an ActiveTrafficSignalState for one traffic light. It
 * compares the light with the previous state's light by id to decide whether to keep that state's
 * initial distance and prevent-driving flag. With a valid green phase, it derives GREEN or RED
 * from whole-second differences to the phase start and end. When a speed limit is also known, it
 * computes the speeds needed to arrive within the phase. It asks DisplayStateFactory for a display
 * state only when the light is in display range, the current road class ranks below SERVICE and no
 * sharp turn lies before the light. The secondary constructor builds the whole factory chain from
 * TrafficSignalAssistantConfig.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.core.units.div
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker.RouteProgress
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantConfig
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.DisplayState
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.TrafficSignalState
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.TrafficSignalState.GREEN
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.TrafficSignalState.RED
import net.ixdavel.multiplatform.trafficsignals.glosa.SpeedAdviceCalculator
import net.ixdavel.multiplatform.trafficsignals.greenphase.GreenPhase
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight
import kotlin.math.max

/**
 * A factory for creating an [ActiveTrafficSignalState].
 */
internal class ActiveTrafficSignalStateFactory(
    private val displayStateFactory: DisplayStateFactory
) {

    /**
     * Wires config values into the display, green, red and speed advice factories, so callers only
     * need the config.
     */
    constructor(
        config: TrafficSignalAssistantConfig
    ) : this(
        DisplayStateFactory(
            config.minDistanceToProceedingTrafficLight,
            GreenLightDisplayStateFactory(config.brakeDurationBeforeTrafficLight),
            RedLightDisplayStateFactory(
                config.minDurationCountdownShown,
                config.minSpeedUserDriving,
                config.countdownRoundingFactor,
                config.maxCountDownDurationShown,
                config.countdownRoundingMinDuration,
                config.maxDistanceCountDownShown,
                config.showSpeedAdviceBelowSpeedLimit,
                SpeedAdviceCalculator(
                    config.minDrivableSpeedAdvice,
                    config.minFactorDrivableSpeedAdvice,
                    config.speedAdviceRoundingFactor
                )
            )
        )
    )

    /**
     * Produces one of three shapes: no valid green phase gives only distance, speed and limit; a
     * valid phase without a speed limit adds the signal state but no display state; a valid phase
     * with a limit adds both speeds and possibly a display state.
     */
    fun makeActiveTrafficSignal(
        trafficLight: TrafficLight,
        currentTime: Timestamp,
        currentSpeed: Speed,
        speedLimit: Speed?,
        remainingDistance: Length,
        greenPhase: GreenPhase?,
        oldActiveTrafficSignalState: ActiveTrafficSignalState?,
        navigationState: NavigationState?
    ): ActiveTrafficSignalState {
        // The light counts as changed whenever its id differs from the one in the previous state.
        val hasTrafficLightChanged = getHasTrafficLightChanged(trafficLight, oldActiveTrafficSignalState)
        // For the same light, the distance at which it was first seen is kept. For example, first
        // seen at 400 m, it stays 400 m while the remaining distance shrinks.
        val initialTrafficLightDistance = getInitialTrafficLightDistance(
            hasTrafficLightChanged,
            oldActiveTrafficSignalState,
            remainingDistance
        )
        // A phase that is missing or invalid leads straight to the state without a display state.
        return if (greenPhase != null && greenPhaseIsValid(currentTime, remainingDistance, greenPhase)) {
            val isPreventingDrivingStates = isPreventingDrivingStates(
                hasTrafficLightChanged,
                oldActiveTrafficSignalState
            )
            val trafficSignalState = getTrafficLightState(greenPhase, currentTime)
            // Without a speed limit no speeds or display state are computed, but the
            // prevent-driving flag is still carried over from the previous state.
            if (speedLimit == null) {
                ActiveTrafficSignalState(
                    trafficLight,
                    null,
                    ActiveTrafficSignalState.AdditionalInfo(
                        remainingDistance = remainingDistance,
                        currentSpeed = currentSpeed,
                        speedLimit = speedLimit,
                        state = trafficSignalState,
                    ),
                    preventDrivingDisplayStates = isPreventingDrivingStates,
                    initialTrafficLightDistance = initialTrafficLightDistance,
                )
            } else {
                val maximumSpeedToReachAtGreen = getMaximumSpeedToReachAtGreen(
                    isGreen = (trafficSignalState is GREEN),
                    greenPhase = greenPhase,
                    currentTime = currentTime,
                    remainingDistance = remainingDistance
                )
                val minimumSpeedToReachAtGreen = getMinimumSpeedToReachAtGreen(
                    greenPhase = greenPhase,
                    currentTime = currentTime,
                    remainingDistance = remainingDistance
                )
                // Any previous state, even for a different light, counts as a known preceding
                // light for DisplayStateFactory.
                val showCountdown = oldActiveTrafficSignalState != null

                // All display checks must pass; otherwise the state keeps its speeds but has a
                // null display state.
                val displayState = if (shouldDisplayAssistant(
                        navigationState,
                        remainingDistance,
                        trafficLight
                    )
                ) {
                    displayStateFactory.makeDisplayState(
                        trafficSignalState,
                        currentSpeed,
                        speedLimit,
                        remainingDistance,
                        initialTrafficLightDistance,
                        minimumSpeedToReachAtGreen,
                        isPreventingDrivingStates,
                        showCountdown
                    )
                } else {
                    null
                }
                // The prevent-driving flag becomes true once a countdown, hidden green or hidden
                // countdown is produced, and isPreventingDrivingStates keeps it true until the
                // light id changes.
                ActiveTrafficSignalState(
                    trafficLight,
                    displayState,
                    ActiveTrafficSignalState.AdditionalInfo(
                        remainingDistance,
                        currentSpeed,
                        speedLimit,
                        maximumSpeedToReachAtGreen,
                        minimumSpeedToReachAtGreen,
                        trafficSignalState,
                    ),
                    shouldPreventDrivingDisplayStates(displayState, isPreventingDrivingStates),
                    initialTrafficLightDistance = initialTrafficLightDistance,
                )
            }
        } else {
            // Without a valid green phase no display state is shown.
            ActiveTrafficSignalState(
                trafficLight,
                null,
                ActiveTrafficSignalState.AdditionalInfo(remainingDistance, currentSpeed, speedLimit),
                initialTrafficLightDistance = initialTrafficLightDistance,
            )
        }
    }

    /**
     * Whether the upcoming traffic light differs from the one of the previous state.
     */
    private fun getHasTrafficLightChanged(trafficLight: TrafficLight, oldActiveTrafficSignalState: ActiveTrafficSignalState?): Boolean {
        // Only ids are compared; other changes to the light do not reset the carried-over values.
        return oldActiveTrafficSignalState?.trafficLight?.id != trafficLight.id
    }

    /**
     * The current distance becomes the initial distance for a new light, when there is no previous
     * state, or when the previous state stored none.
     */
    private fun getInitialTrafficLightDistance(
        hasTrafficLightChanged: Boolean,
        oldActiveTrafficSignalState: ActiveTrafficSignalState?,
        remainingDistance: Length
    ): Length {
        return if (hasTrafficLightChanged || oldActiveTrafficSignalState == null) {
            remainingDistance
        } else {
            oldActiveTrafficSignalState.initialTrafficLightDistance ?: remainingDistance
        }
    }

    /**
     * Driving display states stay prevented as long as the traffic light is unchanged
     * and they were prevented before.
     */
    private fun isPreventingDrivingStates(
        hasTrafficLightChanged: Boolean,
        oldActiveTrafficSignalState: ActiveTrafficSignalState?
    ): Boolean {
        // A changed light or a missing previous state always resets prevention to false.
        return !hasTrafficLightChanged && (oldActiveTrafficSignalState?.preventDrivingDisplayStates ?: false)
    }

    /**
     * A green phase is valid while the traffic light is ahead and, if the phase has an end,
     * the end lies after both the current time and the start of the phase.
     */
    private fun greenPhaseIsValid(currentTime: Timestamp, remainingDistance: Length, greenPhase: GreenPhase): Boolean {
        // A phase whose start is at or after its end is rejected, as is any phase once the light
        // is no longer ahead.
        val end = greenPhase.end
        return if (end != null) {
            remainingDistance > Length.ZERO && currentTime < end && greenPhase.start < end
        } else {
            remainingDistance > Length.ZERO
        }
    }

    private fun getTrafficLightState(greenPhase: GreenPhase, currentTime: Timestamp): TrafficSignalState {
        val timeToGreen: Duration = getTimeToGreen(greenPhase, currentTime)
        // Comparison works in whole seconds. For example, with a start at 100.9 s and now at 100.2
        // s, both truncate to 100, so the light already counts as GREEN.
        return if (timeToGreen.inWholeMilliseconds() == 0L) {
            GREEN(getTimeToRed(greenPhase, currentTime))
        } else {
            RED(timeToGreen = timeToGreen)
        }
    }

    private fun getTimeToGreen(greenPhase: GreenPhase, currentTime: Timestamp): Duration {
        // The result is clamped to zero, so a phase that has already started gives zero rather
        // than a negative duration.
        return Duration.fromSeconds(max(0L, greenPhase.start.wholeSeconds() - currentTime.wholeSeconds()))
    }

    /**
     * Returns null for a phase without an end, so GREEN then carries no time to red.
     */
    private fun getTimeToRed(greenPhase: GreenPhase, currentTime: Timestamp): Duration? {
        return greenPhase.end?.let { end ->
            Duration.fromSeconds(max(0L, end.wholeSeconds() - currentTime.wholeSeconds()))
        }
    }

    private fun getMaximumSpeedToReachAtGreen(
        isGreen: Boolean,
        greenPhase: GreenPhase,
        currentTime: Timestamp,
        remainingDistance: Length
    ): Speed? {
        return if (isGreen) {
            // No maximum speed is given while the light is green.
            null
        } else {
            // Divides the distance by the span between phase start and now; driving faster would
            // reach the light before green. For example, 200 m over 20 s gives 10 m/s.
            remainingDistance / greenPhase.start.delta(currentTime)
        }
    }

    private fun getMinimumSpeedToReachAtGreen(
        greenPhase: GreenPhase,
        currentTime: Timestamp,
        remainingDistance: Length
    ): Speed? {
        // Divides the distance by the span to the phase end; arriving slower would miss the phase.
        // For example, 300 m over 30 s gives 10 m/s. Returns null when the phase has no end.
        return greenPhase.end?.let { remainingDistance / it.delta(currentTime) }
    }

    private fun shouldDisplayAssistant(
        navigationState: NavigationState?,
        remainingDistance: Length,
        trafficLight: TrafficLight
    ): Boolean {
        return trafficLightIsInDisplayRange(remainingDistance, trafficLight) &&
            shouldDisplayAssistantAccordingLocalChecks(navigationState, remainingDistance)
    }

    private fun trafficLightIsInDisplayRange(remainingDistance: Length, trafficLight: TrafficLight): Boolean {
        // The comparison is strict, so a light exactly at maxDisplayDistance is not shown.
        return remainingDistance < trafficLight.maxDisplayDistance
    }

    private fun shouldDisplayAssistantAccordingLocalChecks(navigationState: NavigationState?, remainingDistance: Length): Boolean {
        return shouldDisplayAssistantOnCurrentRoadClass(navigationState) &&
            !hasSharpTurnsBeforeTrafficLight(navigationState, remainingDistance)
    }

    private fun shouldDisplayAssistantOnCurrentRoadClass(navigationState: NavigationState?): Boolean {
        // Without route progress the assistant is hidden, and because of the && the turn check is
        // then never evaluated.
        val routeProgress = navigationState?.routeProgress ?: return false
        val currentRoadClass = routeProgress.remainingWaypoints?.firstOrNull()?.roadClass
        // Relies on the ordering of RoadClass: only classes before SERVICE qualify, and a missing
        // road class hides the assistant.
        return currentRoadClass != null && currentRoadClass < RoadClass.SERVICE
    }

    private fun hasSharpTurnsBeforeTrafficLight(navigationState: NavigationState?, remainingDistanceToTrafficLight: Length): Boolean {
        val routeProgress = navigationState?.routeProgress ?: return false
        for (maneuver in getManeuversBetweenCurrentPositionAndTrafficLight(routeProgress, remainingDistanceToTrafficLight)) {
            if (isTooSharpTurnToDisplayFollowingTrafficLight(maneuver.turnInfo.turnCommand)) {
                return true
            }
        }
        return false
    }

    private fun getManeuversBetweenCurrentPositionAndTrafficLight(
        routeProgress: RouteProgress,
        remainingDistanceToTrafficLight: Length
    ): List<Maneuver> {
        // The loop returns at the first maneuver at or beyond the light, so the result covers the
        // stretch before the light only if the list is ordered by distance.
        val allUpcomingManeuvers = routeProgress.remainingManeuvers
        val requestedManeuvers: MutableList<Maneuver> = ArrayList()
        for (maneuver in allUpcomingManeuvers) {
            // A maneuver exactly at the light's distance is excluded. For example, with the light
            // at 150 m and maneuvers at 80 m and 150 m, only the 80 m one is kept.
            if (remainingDistanceToTrafficLight <= maneuver.remainingDistance) {
                return requestedManeuvers
            }
            requestedManeuvers.add(maneuver)
        }
        return requestedManeuvers
    }

    private fun isTooSharpTurnToDisplayFollowingTrafficLight(turnCommand: TurnCommand): Boolean {
        // Slight turns, straight ahead and any other command do not hide the assistant.
        return when (turnCommand) {
            TurnCommand.LEFT,
            TurnCommand.RIGHT,
            TurnCommand.SHARPLEFT,
            TurnCommand.SHARPRIGHT -> true
            else -> false
        }
    }

    /**
     * A null display state adds nothing, so the result then equals the carried-over flag.
     */
    private fun shouldPreventDrivingDisplayStates(displayState: DisplayState?, isPreventingDrivingStates: Boolean): Boolean {
        return isPreventingDrivingStates ||
            displayState?.isCountdown() == true ||
            displayState?.isGreenLightHidden() == true ||
            displayState?.isCountdownHidden() == true
    }
}
