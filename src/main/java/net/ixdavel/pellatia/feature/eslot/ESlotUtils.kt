/*
 * Finds the destination tagged as the final stop in a route's destination list.
 */
package net.ixdavel.pellatia.feature.eslot

import net.ixdavel.multiplatform.navigation.model.Route

object ESlotUtils {
    private const val FINAL_STOP = "finalStop"

    /**
     * Returns the first destination whose "finalStop" tag equals Boolean true. A tag holding the
     * string "true" does not match, and the result is null when no destination qualifies.
     */
    fun findFinalStop(destinationInfos: List<Route.DestinationInfo?>): Route.DestinationInfo? {
        for (destinationInfo in destinationInfos) {
            if (isFinalStop(destinationInfo)) {
                return destinationInfo
            }
        }
        return null
    }

    /**
     * True when at least one of the route's destinations carries the final-stop tag.
     */
    fun isFinalStop(route: Route): Boolean {
        return findFinalStop(route.destinationInfo) != null
    }

    private fun isFinalStop(destinationInfo: Route.DestinationInfo?): Boolean {
        return destinationInfo!!.tags[FINAL_STOP] == true
    }
}
