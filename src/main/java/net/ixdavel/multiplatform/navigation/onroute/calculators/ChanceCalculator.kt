package net.ixdavel.multiplatform.navigation.onroute.calculators

import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * One kind of evidence whether a location belongs on the route: a chance from 0 (surely off the
 * route) to 1 (nothing speaks against it).
 */
fun interface ChanceCalculator {
    fun calculateChance(projectedLocation: OnRouteProjector.ProjectedLocation): Float
}
