/*
 * Builds a text label for a turn. A ramp maneuver with a target level yields "Level n". Otherwise
 * the road reference and road name are joined with a space. Roads whose class value is at most
 * PRIMARY_LINK's take their name and reference from the direction lists.
 */
package net.ixdavel.multiplatform.navigation.ui.utils

import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo

@Deprecated("Use cue in maneuver instead.")
object TurnInfoUtils {
    @Deprecated("Use cue in maneuver instead.")
    fun getTurnInfoLabel(turnInfo: TurnInfo): String {
        val roadName: String? = getRoadLabel(turnInfo)
        val ref: String? = getReferenceLabel(turnInfo)
        // The level label takes precedence. For example, ref "A9" and name "Nord" give "A9 Nord",
        // and if both are null the result is an empty string.
        return getFormattedLevel(turnInfo) ?: listOfNotNull(ref, roadName).joinToString(
            separator = " ",
        ).trim()
    }

    @Deprecated("Use cue in maneuver instead.")
    fun getRoadLabel(turnInfo: TurnInfo): String? =
        if (turnInfo.leadsToRoadClass.value <= RoadClass.PRIMARY_LINK.value) {
            turnInfo.directionNames.firstOrNull() ?: turnInfo.leadsToStreetName
        } else {
            turnInfo.leadsToStreetName
        }

    @Deprecated("Use cue in maneuver instead.")
    fun getReferenceLabel(turnInfo: TurnInfo): String? =
        if (turnInfo.leadsToRoadClass.value <= RoadClass.PRIMARY_LINK.value) {
            turnInfo.directionReferenceNames.firstOrNull()
        } else {
            null
        }

    @Deprecated("Use cue in maneuver instead.")
    fun getFormattedLevel(turnInfo: TurnInfo): String? =
        if (turnInfo.leadsToLevel != null && isLevelAwareManeuver(turnInfo)) {
            "Level ${turnInfo.leadsToLevel}"
        } else {
            null
        }

    @Deprecated("Use cue in maneuver instead.")
    private fun isLevelAwareManeuver(turnInfo: TurnInfo): Boolean {
        // Only RAMP_UP and RAMP_DOWN count as level-aware; every other command returns false.
        return when (turnInfo.turnCommand) {
            TurnCommand.RAMP_UP, TurnCommand.RAMP_DOWN -> true
            else -> false
        }
    }
}
