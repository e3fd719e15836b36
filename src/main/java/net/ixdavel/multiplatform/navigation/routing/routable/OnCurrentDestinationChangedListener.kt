/*
 * Callback for a change of the current destination; both methods have empty default bodies, so
 * implementers override only the variant they need.
 */
package net.ixdavel.multiplatform.navigation.routing.routable

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutingTarget

interface OnCurrentDestinationChangedListener {
    fun onCurrentDestinationChanged(routingTarget: RoutingTarget?) { }

    @Deprecated("Will be removed in version 3.0.0")
    fun onCurrentDestinationChanged(destination: Routable?) { }
}
