/*
 * Builds a maneuver cue from turn data. The full label is either a "Level …" text for ramp
 * maneuvers or the road reference and destination names joined together. An extra country-specific
 * label is added only for the German country code, where it splits an Autobahn or Bundesstraße
 * reference into a shield and a fallback. No cue is produced when no full label can be formed.
 */
package net.ixdavel.multiplatform.navigation.routing.progress

import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo

object CueConverter {

    private const val GERMAN_COUNTRY_CODE = "DE"

    fun convert(
        turnInfo: TurnInfo,
        countryCode: String? = null
    ): Maneuver.Cue? {

        val referenceName = getReferenceName(turnInfo)
        val destinationName = getDestinationName(turnInfo)
        // A missing full label ends the conversion, so the German label is never built without
        // one.
        val fullLabel = getFullLabel(turnInfo, referenceName, destinationName) ?: return null

        val label = when (countryCode) {
            GERMAN_COUNTRY_CODE -> convertGerman(
                referenceName = referenceName,
                destinationName = destinationName,
            )
            else -> null
        }
        return Maneuver.Cue(
            fullLabel = fullLabel,
            label = label,
        )
    }

    /**
     * Only applies when the target road class value is at most PRIMARY_LINK. Spaces are removed,
     * so "A 7" becomes "A7", which lets the prefix checks in convertGerman match it.
     */
    private fun getReferenceName(turnInfo: TurnInfo): String? =
        turnInfo
            .takeIf { it.leadsToRoadClass.value <= RoadClass.PRIMARY_LINK.value }
            ?.directionReferenceNames
            ?.firstOrNull()
            ?.replace(" ", "")

    /**
     * Falls back to the trimmed street name when the road class is too high or there are no
     * direction names.
     */
    private fun getDestinationName(turnInfo: TurnInfo): String? =
        turnInfo
            .takeIf { it.leadsToRoadClass.value <= RoadClass.PRIMARY_LINK.value }
            ?.directionNames
            ?.firstOrNull()
            ?.trim()
            ?: turnInfo.leadsToStreetName
                ?.trim()

    /**
     * A level text takes priority over the names. Otherwise the reference "A7" and destination
     * "Hamburg" give "A7 Hamburg", and a blank result gives null.
     */
    private fun getFullLabel(
        turnInfo: TurnInfo,
        referenceName: String?,
        destinationName: String?,
    ): String? = getFormattedLevel(turnInfo)
        ?: listOfNotNull(referenceName, destinationName)
            .joinToString(" ")
            .trim()
            .takeUnless { it.isBlank() }

    private fun getFormattedLevel(turnInfo: TurnInfo): String? =
        if (turnInfo.leadsToLevel != null && turnInfo.isLevelAwareManeuver()) "Level ${turnInfo.leadsToLevel}"
        else null

    private fun TurnInfo.isLevelAwareManeuver() = when (turnCommand) {
        TurnCommand.RAMP_UP, TurnCommand.RAMP_DOWN -> true
        else -> false
    }

    private fun convertGerman(
        referenceName: String?,
        destinationName: String?,
    ): Maneuver.Cue.Label? = when {
        // substring(1) drops the leading letter: "A7" gives shield "7".
        referenceName?.startsWith("A") == true -> Maneuver.Cue.Label.GermanAutobahn(
            shield = referenceName.substring(1),
            shieldFallback = referenceName,
            destinationName = destinationName
        )
        // This check runs only after the "A" prefix check has failed, and it uses the same shield
        // split.
        referenceName?.startsWith("B") == true -> Maneuver.Cue.Label.GermanBundesstrasse(
            shield = referenceName.substring(1),
            shieldFallback = referenceName,
            destinationName = destinationName
        )
        else -> null
    }
}
