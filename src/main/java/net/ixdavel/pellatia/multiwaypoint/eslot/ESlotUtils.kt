/*
 * Finds stops flagged as the final one through a boolean "finalStop" tag in a destination info's
 * tags.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot

import net.ixdavel.multiplatform.navigation.model.Route

object ESlotUtils {
    private const val FINAL_STOP = "finalStop"

    fun findFinalStop(destinationInfos: List<Route.DestinationInfo>): Route.DestinationInfo? {
        return destinationInfos.find { isFinalStop(it) }
    }

    fun isFinalStop(route: Route): Boolean {
        return route.destinationInfo.any { isFinalStop(it) }
    }

    private fun isFinalStop(destinationInfo: Route.DestinationInfo): Boolean {
        // Only a Boolean true counts; a missing tag, false, or a value of another type such as the
        // string "true" does not.
        return destinationInfo.tags[FINAL_STOP] == true
    }
}
