/*
 * Models each state a car navigation screen can show as one closed set: loading, interacting,
 * route overview, active guidance and arrival. The class is sealed, so a `when` over it can cover
 * every case without an else branch, and only Navigation carries nested guidance data.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.navigation

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo

internal sealed class NavigationScreenState {

    data object Loading : NavigationScreenState()

    data object Interacting : NavigationScreenState()

    data class Overview(
        val route: Route
    ) : NavigationScreenState()

    /**
     * Both secondaryInfo and speedLimit are nullable, so code that reads this state must handle
     * guidance with neither present.
     */
    data class Navigation(
        val primaryInfo: PrimaryInfo,
        val secondaryInfo: SecondaryInfo?,
        val travelEstimate: TravelEstimate,
        val speedLimit: Speed?,
        val audioEnabled: Boolean
    ) : NavigationScreenState() {

        data class PrimaryInfo(
            val turnInfo: TurnInfo?,
            val distance: Length,
            val cue: Maneuver.Cue?
        )

        /**
         * Only one kind of secondary row fits in this slot at a time, because each subtype is a
         * separate case of this sealed class.
         */
        sealed class SecondaryInfo {

            data object EmergencyLane : SecondaryInfo()

            data class LaneAssist(
                val turnCommand: TurnCommand?,
                val laneInfo: LaneInfo
            ) : SecondaryInfo()

            data class FollowUpManeuver(
                val turnInfo: TurnInfo?,
                val distance: Length
            ) : SecondaryInfo()

            data class EslotInfo(
                val stopLabel: String,
                val isLastStop: Boolean
            ) : SecondaryInfo()
        }

        data class TravelEstimate(
            val eta: Timestamp,
            val remainingDistance: Length,
            val remainingTravelTime: Duration
        )
    }

    /**
     * Holds the reached routable together with the driven distance and duration.
     */
    data class DestinationReached(
        val routable: Routable,
        val distanceDriven: Length,
        val duration: Duration
    ) : NavigationScreenState()
}
