/*
 * Places a Location onto a Route and returns the resulting ProjectedLocation, or throws if it
 * cannot. Options can start the search at startIndex and cap it with maxSearchDistance, and
 * callers may omit the options entirely.
 */
package net.ixdavel.multiplatform.navigation.projection.finder

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

interface ProjectionFinder {

    data class Options(
        val startIndex: Int = 0,
        val maxSearchDistance: Length? = null,
    )

    @Throws(Exception::class)
    fun findBestProjection(
        route: Route,
        location: Location,
        options: Options? = null,
    ): OnRouteProjector.ProjectedLocation
}
