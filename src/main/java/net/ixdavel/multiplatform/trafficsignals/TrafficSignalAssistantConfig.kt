/*
 * Holds the tuning values for a traffic signal assistant in one immutable data class and builds a
 * default set from private constants. The no-argument constructor passes fixed flags to the
 * three-flag constructor, which fills every other property from the companion constants wrapped in
 * Duration, Length or Speed. The primary constructor takes all twenty-one values with no defaults,
 * and copy can replace single values on a default instance.
 */
package net.ixdavel.multiplatform.trafficsignals

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed

/**
 * The primary constructor has no default arguments, so a direct call must pass every property.
 * minFactorDrivableSpeedAdvice is the only numeric tuning value kept as a plain Double instead of
 * a unit type.
 */
data class TrafficSignalAssistantConfig(
    val useMockData: Boolean,
    val useMiovisionDistances: Boolean,
    val showSpeedAdviceBelowSpeedLimit: Boolean,
    val refreshIntervalError: Duration,
    val maxDistanceStartRequestingTrafficSignalPredictions: Length,
    val minDistanceToProceedingTrafficLight: Length,
    val minDurationCountdownShown: Duration,
    val minSpeedUserDriving: Speed,
    val countdownRoundingFactor: Duration,
    val maxCountDownDurationShown: Duration,
    val countdownRoundingMinDuration: Duration,
    val maxDistanceCountDownShown: Length,
    val minDrivableSpeedAdvice: Speed,
    val minFactorDrivableSpeedAdvice: Double,
    val speedAdviceRoundingFactor: Speed,
    val fallbackMinDisplayDistance: Length,
    val fallbackMaxDisplayDistance: Length,
    val minDurationValidGreenPhase: Duration,
    val brakeDurationBeforeTrafficLight: Duration,
    val stopLinePassedLeeway: Length,
    val stopLinePassedLeewayAddLocationAccuracy: Boolean,
) {

    /**
     * The default instance has mock data off, Miovision distances on and speed advice below the
     * limit shown, with all other values coming from the three-flag constructor.
     */
    constructor() : this(
        useMockData = false,
        useMiovisionDistances = true,
        showSpeedAdviceBelowSpeedLimit = true,
    )

    /**
     * Each constant gets its unit here, since the primary constructor does no conversion: for
     * example, 500L becomes Duration.fromMilliseconds(500) and 1000.0 becomes
     * Length.fromMeters(1000.0). The 0.6 factor passes through unchanged, and
     * stopLinePassedLeewayAddLocationAccuracy is fixed at true with no constant of its own.
     */
    constructor(
        useMockData: Boolean,
        useMiovisionDistances: Boolean,
        showSpeedAdviceBelowSpeedLimit: Boolean,
    ) : this(
        useMockData = useMockData,
        useMiovisionDistances = useMiovisionDistances,
        showSpeedAdviceBelowSpeedLimit = showSpeedAdviceBelowSpeedLimit,
        refreshIntervalError = Duration.fromMilliseconds(DEFAULT_REFRESH_INTERVAL_ERROR_MS),
        maxDistanceStartRequestingTrafficSignalPredictions = Length.fromMeters(
            DEFAULT_MAX_DISTANCE_START_REQUESTING_TRAFFIC_SIGNAL_PREDICTIONS_METERS
        ),
        minDistanceToProceedingTrafficLight = Length.fromMeters(DEFAULT_MIN_DISTANCE_TO_PROCEEDING_TRAFFIC_LIGHT_METERS),
        minDurationCountdownShown = Duration.fromSeconds(DEFAULT_MIN_COUNTDOWN_DURATION_SECONDS),
        minSpeedUserDriving = Speed.fromKmh(DEFAULT_MIN_SPEED_USER_DRIVING_KMH),
        countdownRoundingFactor = Duration.fromSeconds(DEFAULT_COUNTDOWN_ROUNDING_FACTOR_SECONDS),
        maxCountDownDurationShown = Duration.fromSeconds(DEFAULT_MAX_COUNTDOWN_DURATION_SECONDS),
        countdownRoundingMinDuration = Duration.fromSeconds(DEFAULT_COUNTDOWN_ROUNDING_MIN_DURATION_SECONDS),
        maxDistanceCountDownShown = Length.fromMeters(DEFAULT_MAX_DISTANCE_COUNTDOWN_SHOWN_METERS),
        minDrivableSpeedAdvice = Speed.fromKmh(DEFAULT_MIN_SPEED_ADVICE_SHOWN_KMH),
        minFactorDrivableSpeedAdvice = DEFAULT_MIN_SPEED_FACTOR_ADVICE_SHOWN_KMH,
        speedAdviceRoundingFactor = Speed.fromKmh(DEFAULT_SPEED_ADVICE_ROUNDING_KMH),
        fallbackMinDisplayDistance = Length.fromMeters(DEFAULT_FALLBACK_MIN_DISPLAY_DISTANCE_METERS),
        fallbackMaxDisplayDistance = Length.fromMeters(DEFAULT_FALLBACK_MAX_DISPLAY_DISTANCE_METERS),
        minDurationValidGreenPhase = Duration.fromSeconds(DEFAULT_MIN_DURATION_VALID_GREEN_PHASE_SECONDS),
        brakeDurationBeforeTrafficLight = Duration.fromSeconds(DEFAULT_BRAKE_DURATION_BEFORE_TRAFFIC_LIGHT_SECONDS),
        stopLinePassedLeeway = Length.fromMeters(DEFAULT_STOP_LINE_PASSED_LEEWAY_METERS),
        stopLinePassedLeewayAddLocationAccuracy = true,
    )

    /**
     * These defaults are private, so outside code reads them only through the built properties.
     * The suffix gives the unit of each value: seconds and milliseconds are Long, and meters and
     * km/h are Double.
     */
    companion object {
        private const val DEFAULT_REFRESH_INTERVAL_ERROR_MS = 500L
        private const val DEFAULT_MAX_DISTANCE_START_REQUESTING_TRAFFIC_SIGNAL_PREDICTIONS_METERS = 1000.0
        private const val DEFAULT_MIN_DISTANCE_TO_PROCEEDING_TRAFFIC_LIGHT_METERS = 10.0
        private const val DEFAULT_MIN_COUNTDOWN_DURATION_SECONDS = 5L
        private const val DEFAULT_MIN_SPEED_USER_DRIVING_KMH = 5.0
        private const val DEFAULT_COUNTDOWN_ROUNDING_FACTOR_SECONDS = 5L
        private const val DEFAULT_MAX_COUNTDOWN_DURATION_SECONDS = 60L
        private const val DEFAULT_COUNTDOWN_ROUNDING_MIN_DURATION_SECONDS = 30L
        private const val DEFAULT_MAX_DISTANCE_COUNTDOWN_SHOWN_METERS = 200.0
        private const val DEFAULT_MIN_SPEED_ADVICE_SHOWN_KMH = 20.0
        private const val DEFAULT_MIN_SPEED_FACTOR_ADVICE_SHOWN_KMH = 0.6
        private const val DEFAULT_SPEED_ADVICE_ROUNDING_KMH = 5.0
        private const val DEFAULT_FALLBACK_MIN_DISPLAY_DISTANCE_METERS = 10.0
        // The fallback display range runs from 10 m to 800 m.
        private const val DEFAULT_FALLBACK_MAX_DISPLAY_DISTANCE_METERS = 800.0
        private const val DEFAULT_MIN_DURATION_VALID_GREEN_PHASE_SECONDS = 2L
        private const val DEFAULT_BRAKE_DURATION_BEFORE_TRAFFIC_LIGHT_SECONDS = 3L
        // With this zero default, stopLinePassedLeeway adds no fixed distance.
        private const val DEFAULT_STOP_LINE_PASSED_LEEWAY_METERS = 0.0
    }
}
