/*
 * Decides when to ask the repository to refresh destination info during navigation. On every route
 * update, a refresh happens only if a navigation state exists, a parking area id is found, the
 * destination is an Event, less than 5 km remains, and more than 5 minutes have passed since the
 * last scheduled refresh. lastScheduledUpdate holds that throttle state and is cleared when
 * navigation stops. When the navigation state is first initialized, an Event destination with an
 * id is refreshed at once, without the distance or time checks.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository
import net.ixdavel.pellatia.feature.events.provider.ParkingAreaIdProvider

class ScheduledDestinationInfoTrigger(
    private val destinationReachedInfoRepository: DestinationReachInfoRepository,
    private val parkingAreaIdProvider: ParkingAreaIdProvider,
    private val navigationSdk: NavigationSdk
) : NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    OnNavigationStateInitializedListener {

    private companion object {
        /**
         * Throttle window in minutes for refreshes triggered by route updates.
         */
        const val MAX_UPDATE_INTERVAL_MIN: Long = 5
        /**
         * Remaining-route threshold in kilometres, compared with a strict less-than.
         */
        const val MIN_DISTANCE_UNTIL_DESTINATION_KM: Double = 5.0
    }

    /**
     * Listeners are registered in the constructor. If navigationEventHandler is null at that
     * moment, route-update and stop callbacks are never added by this class.
     */
    init {
        navigationSdk.navigationEventHandler?.addOnRouteUpdateListener(this)
        navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(this)
        navigationSdk.addOnNavigationStateInitializedListener(this)
    }

    /**
     * Null means no scheduled refresh has run since construction or the last stop, so the next
     * eligible route update refreshes at once.
     */
    private var lastScheduledUpdate: Timestamp? = null

    private fun resetLastScheduledTimeStamp() {
        lastScheduledUpdate = null
    }

    /**
     * Any other destination type, including a plain Event, yields null, and that null is passed on
     * to the repository.
     */
    private fun getRoleId(destination: Routable?): String? {
        return when (destination) {
            is RoleSelectedEvent -> destination.role.id
            is RoleSelectedPoi -> destination.selectedRole.id
            else -> null
        }
    }

    private fun updateDestinationInfoUpdate() {
        val navigationState = navigationSdk.navigationState ?: return
        val id = navigationState.destination.id
        val roleId = getRoleId(navigationState.destination)
        // With no parking area id the method returns before the throttle check, so the timestamp
        // stays unchanged.
        val parkingAreaId = parkingAreaIdProvider.getParkingAreaId(id) ?: return
        if (canUpdateDestinationInfoRequest(navigationState)) {
            // The timestamp is set before the request, so the throttle counts from the attempt,
            // whatever its outcome.
            lastScheduledUpdate = Timestamp.now()
            gmLogDebug { "Loading destination info for $id" }
            destinationReachedInfoRepository.refreshDestinationInfo(
                id,
                roleId,
                parkingAreaId
            )
        }
    }

    private fun canUpdateDestinationInfoRequest(navigationState: NavigationState): Boolean {
        if (navigationState.destination !is Event) {
            return false
        }
        if (!isCloseEnough(navigationState)) {
            return false
        }
        val lastUpdate = lastScheduledUpdate ?: return true
        val delta = Timestamp.now().delta(lastUpdate)
        // The comparison is strict. After a refresh at 10:00:00, a check at 10:05:00 gives false,
        // and one at 10:05:01 gives true.
        return delta > Duration.fromMinutes(MAX_UPDATE_INTERVAL_MIN)
    }

    private fun isCloseEnough(navigationState: NavigationState): Boolean {
        val routeProgress = navigationState.routeProgress ?: return false
        // Missing progress or remaining distance counts as not close enough.
        val remainingDistance = routeProgress.remainingDistance ?: return false
        return remainingDistance < Length.fromKilometers(MIN_DISTANCE_UNTIL_DESTINATION_KM)
    }

    override fun onRouteUpdated(route: Route) {
        updateDestinationInfoUpdate()
    }

    override fun onNavigationStopped() {
        resetLastScheduledTimeStamp()
    }

    /**
     * This refresh does not set lastScheduledUpdate, so the first route update within 5 km may
     * refresh again.
     */
    override fun onNavigationStateInitialized(navigationState: NavigationState) {
        (navigationState.destination as? Event)?.let { event ->
            event.id?.let { id ->
                val roleId = getRoleId(navigationState.destination)
                // This return leaves the whole method, so no refresh is made without a parking
                // area id.
                val parkingAreaId = parkingAreaIdProvider.getParkingAreaId(id) ?: return
                destinationReachedInfoRepository.refreshDestinationInfo(
                    id,
                    roleId,
                    parkingAreaId
                )
            }
        }
    }
}
