/*
 * Declares a store for the current navigation state, which is created from a session id, routing
 * target and vehicle config, advanced by route progress and cleared at the end. Listeners are
 * registered separately for creation and for each update.
 */
package net.ixdavel.multiplatform.navigation.routing.state

import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

interface NavigationStateRepository {
    val navigationState: NavigationState?

    fun addOnNavigationStateInitializedListener(listener: OnNavigationStateInitializedListener)

    fun removeOnNavigationStateInitializedListener(listener: OnNavigationStateInitializedListener)

    fun addOnNavigationStateUpdatedListener(listener: OnNavigationStateUpdatedListener)

    fun removeOnNavigationStateUpdatedListener(listener: OnNavigationStateUpdatedListener)

    /**
     * Declared to throw IllegalStateException, so callers must handle that failure; on success it
     * returns the resulting state.
     */
    @Throws(IllegalStateException::class)
    fun update(routeProgress: RouteProgressTracker.RouteProgress): NavigationState

    fun create(sessionId: String, routingTarget: RoutingTarget, vehicleConfig: VehicleConfig)

    fun clear()
}
