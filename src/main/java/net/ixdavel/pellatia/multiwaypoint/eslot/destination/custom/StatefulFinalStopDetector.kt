/*
 * Subscribes itself to route-update and navigation-stopped events as soon as it is constructed, so
 * no separate start call is needed. Each route update passes the route's destination and
 * destination infos to checkFinalStop. That method shares the last-triggered destination with the
 * stop callback, which clears it.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotUtils

/**
 * Detects final stops on the route. The listener is notified once per destination location whenever a route update
 * contains a final stop; the remembered destination is reset when navigation stops.
 */
class StatefulFinalStopDetector(private val navigationEventHandler: NavigationEventHandler) : FinalStopDetector,
        NavigationEventHandler.OnRouteUpdateListener,
        NavigationEventHandler.OnNavigationStoppedListener {
    override var finalStopListener: FinalStopDetector.FinalStopListener? = null
    /**
     * Compared only by latLng, so a different Routable object at the same coordinates does not
     * notify again.
     */
    private var lastDestinationTriggered: Routable? = null

    init {
        navigationEventHandler.addOnRouteUpdateListener(this)
        navigationEventHandler.addOnNavigationStoppedListener(this)
    }

    private fun checkFinalStop(destination: Routable, destinationInfos: List<Route.DestinationInfo>) {
        GMLog.d("Checking final stop[" + destination + "] with " + destinationInfos)
        // Returns early when findFinalStop yields null; the stop it finds is not used further, and
        // the listener receives the route destination instead.
        ESlotUtils.findFinalStop(destinationInfos) ?: return
        // On the first update after construction or a stop, the right side is null, so a
        // destination with non-null coordinates always notifies.
        if (destination.latLng != lastDestinationTriggered?.latLng) {
            lastDestinationTriggered = destination
            finalStopListener?.onFinalStopDetected(destination)
        }
    }

    override fun onRouteUpdated(route: Route) {
        checkFinalStop(route.destination, route.destinationInfo)
    }

    override fun onNavigationStopped() {
        // Clearing lets the same destination notify again in the next navigation session.
        lastDestinationTriggered = null
    }
}
