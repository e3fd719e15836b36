/*
 * Tells the listener when an updated route's destination info contains a final stop, once per
 * destination. It subscribes itself to route-update and navigation-stopped events at construction,
 * remembers the last reported destination, and forgets it when navigation stops so the next trip
 * can trigger again.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.Route.DestinationInfo
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRouteUpdateListener
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.eslot.ESlotUtils
import net.ixdavel.pellatia.feature.eslot.destination.custom.FinalStopDetector.FinalStopListener

class StatefulFinalStopDetector(private val navigationSdk: NavigationSdk) : FinalStopDetector,
    OnRouteUpdateListener, OnNavigationStoppedListener {
    override var finalStopListener: FinalStopListener? = null
    private var lastDestinationTriggered: Routable? = null

    init {
        navigationSdk.addOnRouteUpdateListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    private fun checkFinalStop(destination: Routable, destinationInfo: List<DestinationInfo>) {
        gmLogDebug(this) { "Checking final stop[$destination] with $destinationInfo" }
        ESlotUtils.findFinalStop(destinationInfo) ?: return
        // Compares coordinates, not objects: an update to the same latLng as the last report is
        // ignored, while the first check after construction or a stop always fires because the
        // stored value is null.
        if (destination.latLng != lastDestinationTriggered?.latLng) {
            lastDestinationTriggered = destination
            finalStopListener?.onFinalStopDetected(destination)
        }
    }

    override fun onRouteUpdated(route: Route) {
        checkFinalStop(route.destination, route.destinationInfo)
    }

    override fun onNavigationStopped() {
        lastDestinationTriggered = null
    }
}
