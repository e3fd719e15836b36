/*
 * Wires together the traffic signal assistant. The public constructor builds a green-phase info
 * provider over the given HTTP client, then a traffic light repository, a scheduling green-phase
 * repository and an active-signal repository, each built from the pieces before it. At
 * construction, two coroutines on the main dispatcher start collecting the upcoming-lights flow
 * and the active-signal flow, and they forward every emitted value to the registered listeners.
 * Callers can also read the latest values directly or ask how long until a given light's next
 * green phase.
 */
package net.ixdavel.multiplatform.trafficsignals

import io.ktor.client.HttpClient
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalRepository
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalStateFactory
import net.ixdavel.multiplatform.trafficsignals.greenphase.info.GreenPhaseInfoProvider
import net.ixdavel.multiplatform.trafficsignals.greenphase.info.KtorGreenPhaseInfoProvider
import net.ixdavel.multiplatform.trafficsignals.greenphase.repository.GreenPhaseRepository
import net.ixdavel.multiplatform.trafficsignals.greenphase.repository.SchedulingGreenPhaseRepository
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLightRepository

/**
 * Entry point class for the Traffic Signal Assistant
 * component.
 */
public class TrafficSignalAssistantComponent internal constructor(
    private val trafficLightRepository: TrafficLightRepository,
    private val activeTrafficSignalRepository: ActiveTrafficSignalRepository,
    private val greenPhaseRepository: GreenPhaseRepository,
) {
    /**
     * Flow collection and every listener callback run on Dispatchers.Main.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * mutableSetOf gives a LinkedHashSet, so listeners are notified in registration order and a
     * duplicate registration is stored once.
     */
    private val trafficLightsListeners = mutableSetOf<TrafficLightsListener>()
    private val activeTrafficSignalListeners = mutableSetOf<ActiveTrafficSignalListener>()

    /**
     * Returns the flow's current value directly, without waiting for the collecting coroutine to
     * deliver it.
     */
    val upcomingTrafficLights: List<TrafficLight>
        get() = trafficLightRepository.upcomingTrafficLights.value

    val activeTrafficSignalState: ActiveTrafficSignalState?
        get() = activeTrafficSignalRepository.activeTrafficSignalPrediction.value

    /**
     * Every secondary constructor delegates down to the primary one, so these two collectors are
     * started exactly once per instance.
     */
    init {
        scope.launch {
            // The loop iterates a toList copy, so a listener that adds or removes listeners inside
            // its callback does not disturb the loop.
            trafficLightRepository.upcomingTrafficLights.collect { trafficLights ->
                trafficLightsListeners.toList().forEach { it.onTrafficLightsUpdated(trafficLights) }
            }
        }
        scope.launch {
            activeTrafficSignalRepository.activeTrafficSignalPrediction.collect { activeTrafficSignalState ->
                activeTrafficSignalListeners.toList().forEach { it.onActiveTrafficSignalUpdated(activeTrafficSignalState) }
            }
        }
    }

    /**
     * Public entry point. It builds the green-phase provider from the HTTP client and the
     * mock-data and distance flags in config. It then delegates down a chain of private
     * constructors, each of which adds one more dependency.
     */
    public constructor(
        navigationSdk: NavigationSdk,
        routeDetachStateProvider: RouteDetachStateProvider,
        httpClient: HttpClient,
        config: TrafficSignalAssistantConfig,
    ) : this(
        navigationSdk,
        routeDetachStateProvider,
        KtorGreenPhaseInfoProvider(
            httpClient,
            config.useMockData,
            config.useMiovisionDistances,
        ),
        config,
    )

    /**
     * Builds the traffic light repository from the display-distance fallbacks and the stop-line
     * leeway settings in config.
     */
    private constructor(
        navigationSdk: NavigationSdk,
        routeDetachStateProvider: RouteDetachStateProvider,
        greenPhaseInfoProvider: GreenPhaseInfoProvider,
        config: TrafficSignalAssistantConfig,
    ) : this(
        navigationSdk = navigationSdk,
        routeDetachStateProvider = routeDetachStateProvider,
        greenPhaseInfoProvider = greenPhaseInfoProvider,
        trafficLightRepository =
            TrafficLightRepository(
                navigationSdk,
                config.fallbackMinDisplayDistance,
                config.fallbackMaxDisplayDistance,
                config.stopLinePassedLeeway,
                config.stopLinePassedLeewayAddLocationAccuracy,
            ),
        config = config,
    )

    /**
     * The green-phase repository receives the same traffic light repository instance that is later
     * stored, so both repositories work from one source of upcoming lights.
     */
    private constructor(
        navigationSdk: NavigationSdk,
        routeDetachStateProvider: RouteDetachStateProvider,
        greenPhaseInfoProvider: GreenPhaseInfoProvider,
        trafficLightRepository: TrafficLightRepository,
        config: TrafficSignalAssistantConfig,
    ) : this(
        navigationSdk = navigationSdk,
        routeDetachStateProvider = routeDetachStateProvider,
        trafficLightRepository = trafficLightRepository,
        greenPhaseRepository =
            SchedulingGreenPhaseRepository(
                greenPhaseInfoProvider,
                trafficLightRepository,
                navigationSdk,
                config.refreshIntervalError,
                config.maxDistanceStartRequestingTrafficSignalPredictions,
                config.minDurationValidGreenPhase,
            ),
        config = config,
    )

    /**
     * Builds the active-signal repository over both repositories and hands all three to the
     * internal primary constructor. navigationSdk and routeDetachStateProvider are used only here
     * and are not stored.
     */
    private constructor(
        navigationSdk: NavigationSdk,
        routeDetachStateProvider: RouteDetachStateProvider,
        trafficLightRepository: TrafficLightRepository,
        greenPhaseRepository: GreenPhaseRepository,
        config: TrafficSignalAssistantConfig,
    ) : this(
        trafficLightRepository = trafficLightRepository,
        greenPhaseRepository = greenPhaseRepository,
        activeTrafficSignalRepository =
            ActiveTrafficSignalRepository(
                navigationSdk,
                trafficLightRepository,
                greenPhaseRepository,
                ActiveTrafficSignalStateFactory(
                    config,
                ),
                routeDetachStateProvider,
            ),
    )

    public fun getTimeToGreen(
        trafficLight: TrafficLight,
        currentTime: Timestamp,
    ): Duration? {
        // Returns null when the green-phase repository reports no upcoming green phase for this
        // light at currentTime.
        val nextGreenPhase =
            greenPhaseRepository.getNextGreenPhase(currentTime, trafficLight) ?: return null
        // The result is clamped at zero, so a green phase that has already started yields zero.
        // For a start of 10000 ms, a currentTime of 12500 ms gives 0 ms and a currentTime of 7500
        // ms gives 2500 ms.
        return Duration.fromMilliseconds(
            max(0L, nextGreenPhase.start.wholeMilliseconds() - currentTime.wholeMilliseconds()),
        )
    }

    /**
     * Register traffic light listener for getting notified about
     * updated once the upcoming traffic lights change.
     */
    public fun addTrafficLightsListener(trafficLightsListener: TrafficLightsListener) {
        // Adding a listener that is already registered has no effect.
        trafficLightsListeners.add(trafficLightsListener)
    }

    /**
     * Unregister traffic light listener for getting notified about
     * updated once the upcoming traffic lights change.
     */
    public fun removeTrafficLightsListener(trafficLightsListener: TrafficLightsListener) {
        // Removing a listener that was never registered is ignored.
        trafficLightsListeners.remove(trafficLightsListener)
    }

    /**
     * Register Traffic Signal Prediction listener for getting
     * notified about updated once the calculations get updated.
     */
    public fun addTrafficSignalPredictionsListener(activeTrafficSignalListener: ActiveTrafficSignalListener) {
        // Listeners added here are called from the active-signal collector started in init.
        activeTrafficSignalListeners.add(activeTrafficSignalListener)
    }

    /**
     * Unregister Traffic Signal Prediction listener for getting
     * notified about updated once the calculations get updated.
     */
    public fun removeActiveTrafficSignalListener(activeTrafficSignalListener: ActiveTrafficSignalListener) {
        activeTrafficSignalListeners.remove(activeTrafficSignalListener)
    }
}
