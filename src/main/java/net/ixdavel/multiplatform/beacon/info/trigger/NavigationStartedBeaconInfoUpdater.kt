package net.ixdavel.multiplatform.beacon.info.trigger

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler

/**
 * Triggers beacon info update on SDK Navigation started event,
 * setting the routable as tour id and its LatLng as location.
 */
class NavigationStartedBeaconInfoUpdater(
    navigationSdk: NavigationSdk,
    private val beaconInfoRepository: BeaconInfoRepository
) : NavigationEventHandler.OnNavigationStartedListener {

    /**
     * Registration happens in the constructor, so each instance reacts from creation on; nothing
     * here removes the listener.
     */
    init {
        navigationSdk.addOnNavigationStartedListener(this)
    }

    /**
     * Every navigation start pushes the routable's id and position, not only the first one.
     */
    override fun onNavigationStarted(routable: Routable) {
        beaconInfoRepository.updateBeaconInfo(
            tourId = routable.id,
            latLng = routable.latLng
        )
    }
}
