/*
 * Turns navigation state updates into delayed requests to show a section overview: a two-point
 * list from the current on-route position to the next maneuver. The SDK calls
 * onNavigationStateUpdated for each state. When the next maneuver is at least 2500 m away and
 * differs from the last one handled, a coroutine waits 5 s and then passes the section to every
 * registered listener, unless the route is detached. lastSectionOverview and job carry state
 * between updates, so repeated updates for the same maneuver do not schedule it again, and a newer
 * maneuver replaces a pending overview. Starting navigation clears both.
 */
package net.ixdavel.pellatia.screen.navigation

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider

@Singleton
class OverviewHandler @Inject constructor(
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider,
) : NavigationEventHandler.OnNavigationStartedListener, OnNavigationStateUpdatedListener {

    interface OnShowSectionOverviewListener {
        fun onShowSectionOverview(section: List<LatLng>)
    }

    /**
     * Set semantics make adding the same listener twice a no-op, and mutableSetOf keeps insertion
     * order for notification.
     */
    private var onShowSectionOverviewListeners: MutableSet<OnShowSectionOverviewListener>

    private var job: Job? = null
    private var lastSectionOverview: SectionOverview? = null

    /**
     * Registering here, at construction, lets the singleton receive SDK events without a separate
     * start call.
     */
    init {
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)

        onShowSectionOverviewListeners = mutableSetOf()
    }

    override fun onNavigationStarted(routable: Routable) {
        reset()
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        navigationState ?: return
        val routeProgress = navigationState.routeProgress ?: return
        val nextManeuver = routeProgress.nextManeuver ?: return

        // For example, 3000 m remaining proceeds, while 2400 m clears the last overview so that a
        // later maneuver equal to it can be scheduled again.
        if (nextManeuver.remainingDistance < MIN_DISTANCE_ROUTE_OVERVIEW) {
            lastSectionOverview = null
            return
        }

        val upcomingSectionOverview = SectionOverview(nextManeuver)

        // Equality compares position and turn command, because triggered is always false when
        // built from a maneuver.
        if (upcomingSectionOverview == lastSectionOverview) {
            return
        }

        lastSectionOverview = upcomingSectionOverview

        val currentLocation = navigationState.routeProgress?.locationOnRoute?.latLng ?: return
        val targetLocation = upcomingSectionOverview.latLng
        val section = listOf(currentLocation, targetLocation)

        // A newer section cancels the pending overview before it is shown
        job?.cancel()
        job = MainScope().launch(Dispatchers.Main) {
            delay(PROCESSING_DELAY.inWholeMilliseconds())

            // Cancelling the job stops the wait, and a detached route drops this overview rather
            // than postponing it.
            if (isActive && !detachStateProvider.detached) {
                for (listener in onShowSectionOverviewListeners) {
                    listener.onShowSectionOverview(section)
                }
            }
        }
    }

    /**
     * Clearing the last overview means the first maneuver of a new route is never skipped as a
     * duplicate.
     */
    private fun reset() {
        job?.cancel()
        lastSectionOverview = null
    }

    fun addShowSectionOverviewListener(onShowSectionOverviewListener: OnShowSectionOverviewListener) {
        onShowSectionOverviewListeners.add(onShowSectionOverviewListener)
    }

    fun removeShowSectionOverviewListener(onShowSectionOverviewListener: OnShowSectionOverviewListener) {
        onShowSectionOverviewListeners.remove(onShowSectionOverviewListener)
    }

    private companion object {

        val MIN_DISTANCE_ROUTE_OVERVIEW = Length.fromMeters(2500.0)

        val PROCESSING_DELAY = Duration.fromSeconds(5)
    }
}
