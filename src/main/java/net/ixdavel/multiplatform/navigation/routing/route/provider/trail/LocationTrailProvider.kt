package net.ixdavel.multiplatform.navigation.routing.route.provider.trail

import net.ixdavel.multiplatform.core.location.Location

/**
 * The latest locations, oldest first, sent along with route requests.
 */
fun interface LocationTrailProvider {

    fun getTrail(): List<Location>
}
