/*
 * Models what the maneuver card can show as a closed set of states: a loading state with an
 * optional status text, or maneuver details made of a required primary part and an optional
 * secondary part.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver

import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.TurnCommand

sealed interface ManeuverCardUiState {
    data class Loading(
        val detached: Boolean = false,
        val status: String? = null
    ) : ManeuverCardUiState

    /**
     * secondaryInfo may be null, as in the condensed sample states that carry only primary info.
     */
    data class ManeuverInfo(
        val primaryInfo: PrimaryInfo,
        val secondaryInfo: SecondaryInfo?
    ) : ManeuverCardUiState {

        /**
         * distance holds the number and the unit as two strings, such as ("250", "m") in the
         * samples, and maneuverIconId is a resource id from ManeuverResourceProvider.
         */
        data class PrimaryInfo(
            val maneuverIconId: Int,
            val distance: Pair<String, String>,
            val cue: Maneuver.Cue?,
            val condensed: Boolean = false
        )

        /**
         * A card carries at most one of these kinds of extra detail, since secondaryInfo holds a
         * single value.
         */
        sealed class SecondaryInfo {
            data class FollowUpManeuver(
                val iconId: Int,
                val distance: Pair<String, String>
            ) : SecondaryInfo()

            data class LaneAssist(
                val turnCommand: TurnCommand?,
                val laneInfo: LaneInfo,
                val laneIcons: List<LaneIconProvider.LaneIcon>
            ) : SecondaryInfo()

            data class EslotInfo(
                val stopLabel: String,
                val lastStop: Boolean
            ) : SecondaryInfo()

            /**
             * A data object because this case carries no fields.
             */
            data object EmergencyLane : SecondaryInfo()
        }
    }
}
