/*
 * Shows a non-closeable Beacon Area growl while the current route waypoint has beacon-only GPS
 * quality, and removes it otherwise. Construction registers a navigation-state listener, and each
 * update triggers a fresh check that either adds or removes the one prebuilt growl.
 */
package net.ixdavel.pellatia.beacon

import com.pellatia.dev.R
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository

class BeaconGrowlHandler(
    private val navigationSdk: NavigationSdk,
    private val growlRepository: GrowlRepository
) {
    /**
     * A single growl instance is built once, so add and remove always refer to the same object.
     */
    private val growl: GrowlRepository.Growl = GrowlRepository.GrowlBuilder.getNewInstance()
        .setTitle("Beacon Area")
        .setCloseable(false)
        .setIconResource(R.drawable.ic_bluetooth)
        .build()

    init {
        // The SDK holds this listener, which keeps the handler reachable for as long as the SDK
        // keeps its listeners.
        navigationSdk.addOnNavigationStateUpdatedListener(object : OnNavigationStateUpdatedListener {
            override fun onNavigationStateUpdated(navigationState: NavigationState?) {
                // The state passed in is ignored, and updateGrowl reads
                // navigationSdk.navigationState instead.
                updateGrowl()
            }
        })
    }

    private fun updateGrowl() {
        // The check runs on every state update, not only when the beacon status changes, so add or
        // remove is called repeatedly.
        if (inBeaconArea(navigationSdk.navigationState)) {
            showGrowl()
        } else {
            hideGrowl()
        }
    }

    private fun inBeaconArea(navigationState: NavigationState?): Boolean {
        // A null at any step of the chain compares unequal, so the growl is hidden when there is
        // no state, progress or waypoint.
        return navigationState?.routeProgress?.currentWaypoint?.gpsQuality ==
                Route.Waypoint.GpsQuality.BEACON_ONLY
    }

    private fun showGrowl() {
        growlRepository.addGrowl(growl)
    }

    private fun hideGrowl() {
        growlRepository.removeGrowl(growl)
    }
}
