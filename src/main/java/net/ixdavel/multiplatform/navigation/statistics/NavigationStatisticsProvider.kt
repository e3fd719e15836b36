/*
 * Collects figures about a navigation by listening to the SDK's state updates and bracketing them
 * with start and stop timestamps. start resets everything. Each non-null state becomes the latest
 * one, and its route hash is counted. getStatistics can be read at any time, including while the
 * navigation is running.
 */
package net.ixdavel.multiplatform.navigation.statistics

import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

/**
 * The navigation's duration, the distance traveled, how many routes it took and whether the
 * destination was reached.
 */
class NavigationStatisticsProvider(navigationSdk: NavigationSdk) : StatisticsProvider, OnNavigationStateUpdatedListener {

    private var startTimeMs = 0L
    private var stopTimeMs = 0L
    private var lastState: NavigationState? = null
    /**
     * Counts distinct hashes, so a route that comes back with the same hash does not add to
     * routeCount.
     */
    private val routeHashes = mutableSetOf<String?>()

    init {
        // Registers in the constructor and never unregisters, so states from before start are
        // heard too, until start clears them.
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun start() {
        startTimeMs = Time.currentTimeMs
        stopTimeMs = 0L
        lastState = null
        routeHashes.clear()
    }

    override fun stop() {
        stopTimeMs = Time.currentTimeMs
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // The null sent when navigation stops is ignored, so the last state stays available to
        // getStatistics.
        navigationState ?: return
        lastState = navigationState
        navigationState.route?.let { routeHashes.add(it.hash) }
    }

    /**
     * Before stop, the duration runs up to now. Integer division drops the remainder, so 125900 ms
     * gives 125 seconds.
     */
    override fun getStatistics(): Map<String, Any> = mapOf(
        "durationSeconds" to ((stopTimeMs.takeIf { it > 0 } ?: Time.currentTimeMs) - startTimeMs) / 1000,
        "traveledDistanceMeters" to (lastState?.traveledDistance?.inMeters()?.toLong() ?: 0L),
        "routeCount" to routeHashes.size,
        "destinationReached" to (lastState?.destinationReached ?: false),
    )
}
