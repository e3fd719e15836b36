/*
 * Builds the English direction phrase that follows a spoken turn maneuver. It returns the
 * configured prefix joined to the street name the turn leads to, or null when there is no usable
 * name.
 */
package net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.detailed.en

import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.SpeakableDirectionProvider

class EnglishSpeakableDirectionProvider(
    private val prefix: String = "onto,",
) : SpeakableDirectionProvider {

    /**
     * With the default prefix, a street named Main Street gives "onto, Main Street". A null or
     * blank name leaves the list empty, so takeIf turns that into null rather than an empty
     * string.
     */
    override fun getDirection(turnInfo: TurnInfo): String? {
        return listOf(
            if (canUseStreetName(turnInfo)) {
                turnInfo.leadsToStreetName?.let { streetName ->
                    createStreetNameComponent(
                        streetName = streetName,
                    )
                }
            } else {
                null
            },
        ).filterNotNull().takeIf { it.isNotEmpty() }?.joinToString(" ")
    }

    private fun canUseStreetName(
        turnInfo: TurnInfo,
    ): Boolean {
        val leadsToStreetName = turnInfo.leadsToStreetName
        return leadsToStreetName != null && !leadsToStreetName.isBlank()
    }

    private fun createStreetNameComponent(
        streetName: String,
    ): String {
        return "$prefix $streetName"
    }
}
