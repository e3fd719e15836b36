/*
 * Callback for changes to the destination list; empty default bodies let implementers override
 * just the RoutingTarget variant or the deprecated Routable one.
 */
package net.ixdavel.multiplatform.navigation.routing.routable

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutingTarget

interface OnDestinationsChangedListener {
    fun onRoutingTargetsChanged(routingTarget: List<RoutingTarget>) { }

    @Deprecated("Will be removed in version 3.0.0")
    fun onDestinationsChanged(destination: List<Routable>) { }
}
