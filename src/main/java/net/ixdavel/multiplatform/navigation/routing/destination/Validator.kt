package net.ixdavel.multiplatform.navigation.routing.destination

import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * Decides a yes-or-no question about the progress, such as whether the destination is reached.
 */
fun interface Validator {

    fun validate(routeProgress: RouteProgressTracker.RouteProgress): Boolean
}
