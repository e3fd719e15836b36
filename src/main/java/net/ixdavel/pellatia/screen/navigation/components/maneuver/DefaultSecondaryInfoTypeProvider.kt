/*
 * Decides which secondary info the maneuver area shows and returns it as one of the string keys in
 * the companion object. Each read of type fetches the current route progress from the navigation
 * SDK and tests the cases in a fixed priority: lane assist, then emergency lane while a traffic
 * jam is detected, then eSlot info, then a follow-up maneuver, otherwise none. Nothing is cached,
 * so the result can change between reads as the route progresses. Without navigation state or
 * route progress the answer is NONE.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver

import javax.inject.Inject
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.emergencylane.EmergencyLaneComponent
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.ui.utils.TurnInfoUtils
import net.ixdavel.pellatia.feature.eslot.ESlotTour
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider

class DefaultSecondaryInfoTypeProvider @Inject constructor(
    private val navigationSdk: NavigationSdk,
    private val emergencyLaneComponent: EmergencyLaneComponent,
) : SecondaryInfoTypeProvider {

    companion object {
        const val NONE = "none"
        const val LANE_ASSIST = "lane-assist"
        const val E_SLOT = "eslot"
        const val FOLLOW_UP_MANEUVER = "follow-up-maneuver"
        const val EMERGENCY_LANE = "emergency-lane"

        /**
         * eSlot info needs strictly more than 2 km of route left, so exactly 2 km already hides
         * it.
         */
        private val MIN_DISTANCE_ESLOT_INFO = Length.fromKilometers(2.0)
        /**
         * Follow-up maneuver needs both limits: under 250 m between the two maneuvers and under
         * 500 m to the next one; e.g. 300 m to next and 200 m between shows it, while 600 m to
         * next does not.
         */
        private val MAX_COMBINATION_DISTANCE_BETWEEN_MANEUVERS = Length.fromMeters(250.0)
        private val MAX_COMBINATION_DISTANCE_TO_MANEUVER = Length.fromMeters(500.0)
    }

    override val type: String
        get() {
            // Null while not navigating, which makes the whole getter return NONE.
            val routeProgress = navigationSdk.navigationState?.routeProgress

            // Lane info is only shown once the next maneuver is within its display distance
            val laneInfo = routeProgress?.let { progress ->
                progress.nextManeuver?.let { maneuver ->
                    maneuver.laneInfo?.takeIf { laneInfo ->
                        maneuver.remainingDistance < laneInfo.laneDisplayDistance
                    }
                }
            }

            // The first matching case wins, so lane assist hides a detected traffic jam, and an
            // eSlot tour hides a follow-up maneuver.
            return routeProgress?.let {
                when {
                    laneInfo != null -> LANE_ASSIST
                    emergencyLaneComponent.trafficJamDetected -> EMERGENCY_LANE
                    canDisplayEslotInfo(routeProgress = it) -> E_SLOT
                    canDisplayFollowUpManeuver(routeProgress = it) -> FOLLOW_UP_MANEUVER
                    else -> NONE
                }
            } ?: NONE
        }

    /**
     * True only for an ESlotTour destination with remaining distance above the minimum.
     */
    private fun canDisplayEslotInfo(routeProgress: RouteProgressTracker.RouteProgress?): Boolean {
        return routeProgress != null &&
                routeProgress.destination is ESlotTour &&
                routeProgress.remainingDistance > MIN_DISTANCE_ESLOT_INFO
    }

    private fun canDisplayFollowUpManeuver(
        routeProgress: RouteProgressTracker.RouteProgress
    ): Boolean {
        // drop(1) skips the next maneuver, so this is the one after it; null when fewer than two
        // maneuvers remain, giving false.
        val followUpManeuver = routeProgress.remainingManeuvers.drop(1).firstOrNull()

        return followUpManeuver?.let {
            val label = TurnInfoUtils.getTurnInfoLabel(it.turnInfo)
            // A follow-up maneuver whose turn label is empty is never shown.
            if (label.isNotEmpty().not())
                return@canDisplayFollowUpManeuver false

            // Both distance limits are exclusive: exactly 250 m between maneuvers, or exactly 500
            // m to the next, rejects the follow-up.
            if (it.distanceFromPreviousManeuver >= MAX_COMBINATION_DISTANCE_BETWEEN_MANEUVERS)
                return@canDisplayFollowUpManeuver false

            if (routeProgress.nextManeuver.remainingDistance >= MAX_COMBINATION_DISTANCE_TO_MANEUVER)
                return@canDisplayFollowUpManeuver false

            return@let true
        } ?: false
    }
}
