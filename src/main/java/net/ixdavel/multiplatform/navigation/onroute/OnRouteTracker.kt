/*
 * Tracks whether movement stays on a route. Registered listeners hear of ON_ROUTE or OFF_ROUTE
 * state changes together with the location that caused them, and onRoute reports the current
 * state.
 */
package net.ixdavel.multiplatform.navigation.onroute

import net.ixdavel.multiplatform.core.location.Location

interface OnRouteTracker {
    fun addOnRouteStateListener(onRouteStateListener: OnRouteStateListener)
    val onRoute: Boolean

    interface OnRouteStateListener {
        fun onOnRouteTrackingStateChanged(state: OnRouteTrackerState, location: Location)
    }

    enum class OnRouteTrackerState {
        ON_ROUTE,
        OFF_ROUTE
    }
}
