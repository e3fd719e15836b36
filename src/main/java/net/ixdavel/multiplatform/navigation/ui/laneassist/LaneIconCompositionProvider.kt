/*
 * Works out, for each lane, which turn direction to highlight as the one to use and which of the
 * lane's other directions to show plainly. For a usable lane, the chosen turn comes from the turns
 * that every usable lane shares, or from the lane's own turns if they share none. Among those, it
 * is the turn whose angle lies nearest the turn command's angle. Lane turns and commands are
 * mapped to degrees (left negative, right positive) so they can be compared, and turns are then
 * reduced to five icon directions.
 */
package net.ixdavel.multiplatform.navigation.ui.laneassist

import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import kotlin.math.abs

/**
 * Converts [LaneInfo] to a list of [LaneIconComposition] useful for image resolvers.
 */
object LaneIconCompositionProvider {
    fun getLaneIconCompositions(laneInfo: LaneInfo, turnCommand: TurnCommand? = null) : List<LaneIconComposition> {
        return laneInfo.lanes.map { lane ->
            getLaneIconComposition(laneInfo.lanes, lane, turnCommand)
        }
    }

    /**
     * A lane whose usable flag is false gets a null use and all its convertible turns as
     * remaining.
     */
    fun getLaneIconComposition(lanes: List<LaneInfo.Lane>, currentLane:LaneInfo.Lane, turnCommand: TurnCommand? = null): LaneIconComposition {
        val use = if (currentLane.usable) {
            getUsableLaneTurn(currentLane, lanes, turnCommand)?.convert()
        } else {
            null
        }
        // INVALID and UNKNOWN turns are dropped, and every turn converting to the same direction
        // as use is removed, so LANE_SLIGHT_LEFT and MERGE_TO_LEFT both vanish when use is
        // SLIGHT_LEFT.
        val remaining = currentLane.turns
            .mapNotNull { laneTurn -> laneTurn.convert() }
            .filter { lane -> lane != use }
        return LaneIconComposition(use, remaining)
    }

    private fun getUsableLaneTurn(currentLane: LaneInfo.Lane, lanes:List<LaneInfo.Lane>, turnCommand: TurnCommand?): LaneInfo.Lane.LaneTurn? {
        val commonUsableLaneTurns = getCommonUsableLaneTurns(lanes)

        // Falls back to the lane's own turns when the usable lanes share no turn, e.g. usable
        // lanes [THROUGH] and [LANE_RIGHT].
        return if (commonUsableLaneTurns.isNotEmpty()) {
            commonUsableLaneTurns.getClosestAngleLaneTurn(turnCommand)
        } else {
            currentLane.turns.getClosestAngleLaneTurn(turnCommand)
        }
    }

    /**
     * minByOrNull keeps the first of equal minima, so list order breaks ties; an empty list gives
     * null.
     */
    private fun List<LaneInfo.Lane.LaneTurn>.getClosestAngleLaneTurn(turnCommand: TurnCommand?): LaneInfo.Lane.LaneTurn? {
        return minByOrNull { laneTurn -> getTurnCommandAngleDifference(laneTurn, turnCommand) }
    }

    private fun getCommonUsableLaneTurns(lanes: List<LaneInfo.Lane>) : List<LaneInfo.Lane.LaneTurn> {
        val usableLanes = lanes.filter { it.usable }
        val firstUsableLane = usableLanes.firstOrNull()

        // Keeps the first usable lane's turns that every usable lane also lists, in that lane's
        // order; with no usable lane the result is empty.
        return firstUsableLane?.turns
            ?.filter { laneTurn ->
                usableLanes.all { lane ->
                    lane.turns.contains(laneTurn)
                }
            } ?: emptyList()
    }

    /**
     * Differences are taken without wrap-around: LANE_UTURN (180) against LEFT (-90) gives 270,
     * against RIGHT (90) gives 90.
     */
    private fun getTurnCommandAngleDifference(laneTurn: LaneInfo.Lane.LaneTurn, turnCommand: TurnCommand?): Int {
        val laneTurnAngleDegrees = getLaneTurnAngleDegrees(laneTurn)
        val turnCommandAngles = getTurnCommandAngles(turnCommand)
        return when {
            // A turn without an angle ranks last, and any turn with an angle ties at the minimum
            // when the command has none, so a null command picks the first angled turn, e.g.
            // [INVALID, THROUGH, LANE_RIGHT] gives THROUGH.
            laneTurnAngleDegrees == null -> Integer.MAX_VALUE
            turnCommandAngles == null -> Integer.MIN_VALUE
            else -> abs(laneTurnAngleDegrees - turnCommandAngles)
        }
    }

    private fun getLaneTurnAngleDegrees(laneTurn: LaneInfo.Lane.LaneTurn) : Int? {
        return when (laneTurn) {
            LaneInfo.Lane.LaneTurn.INVALID -> null
            LaneInfo.Lane.LaneTurn.LANE_LEFT -> -90
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT -> -45
            LaneInfo.Lane.LaneTurn.THROUGH -> 0
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT -> 45
            LaneInfo.Lane.LaneTurn.LANE_RIGHT -> 90
            LaneInfo.Lane.LaneTurn.LANE_UTURN -> 180
            LaneInfo.Lane.LaneTurn.MERGE_TO_LEFT -> -35
            LaneInfo.Lane.LaneTurn.MERGE_TO_RIGHT -> 35
            LaneInfo.Lane.LaneTurn.UNKNOWN -> null
        }
    }

    private fun getTurnCommandAngles(turnCommand: TurnCommand?): Int? {
        return when (turnCommand) {
            TurnCommand.LEFT -> -90
            TurnCommand.SLIGHTLEFT -> -45
            TurnCommand.SHARPLEFT -> -135
            TurnCommand.RIGHT -> 90
            TurnCommand.SLIGHTRIGHT -> 45
            TurnCommand.SHARPRIGHT -> 135
            TurnCommand.UTURN -> 180
            TurnCommand.ROUNDABOUTSTRAIGHT, TurnCommand.RAMPSTRAIGHT, TurnCommand.STRAIGHT, TurnCommand.DESTINATION, TurnCommand.GATE_THROUGH, TurnCommand.PARKING_EXIT, TurnCommand.RAMP_UP, TurnCommand.RAMP_DOWN -> 0
            TurnCommand.RAMPEXIT -> 45
            TurnCommand.RAMPRIGHT -> 45
            TurnCommand.RAMPLEFT -> -45
            // Roundabout exits and entry, NONE, UNKNOWN, a null command and any unlisted value get
            // no angle.
            TurnCommand.ROUNDABOUTEXIT1, TurnCommand.ROUNDABOUTEXIT2, TurnCommand.ROUNDABOUTEXIT3, TurnCommand.ROUNDABOUTEXIT4, TurnCommand.ROUNDABOUTEXIT5, TurnCommand.ROUNDABOUTEXIT6, TurnCommand.ROUNDABOUTEXIT7, TurnCommand.ROUNDABOUTEXIT8, TurnCommand.ROUNDABOUTEXIT9, TurnCommand.ROUNDABOUTEXIT10, TurnCommand.ROUNDABOUTEXIT, TurnCommand.UNKNOWN, TurnCommand.ROUNDABOUTENTRY, TurnCommand.NONE -> null
            else -> null
        }
    }

    /**
     * LANE_UTURN and THROUGH both fall to the else branch and become THROUGH; merge turns share
     * the slight directions.
     */
    private fun LaneInfo.Lane.LaneTurn.convert() : LaneIconComposition.Lane? {
        return when (this) {
            LaneInfo.Lane.LaneTurn.INVALID -> null
            LaneInfo.Lane.LaneTurn.LANE_LEFT -> LaneIconComposition.Lane.LEFT
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT, LaneInfo.Lane.LaneTurn.MERGE_TO_LEFT -> LaneIconComposition.Lane.SLIGHT_LEFT
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT, LaneInfo.Lane.LaneTurn.MERGE_TO_RIGHT -> LaneIconComposition.Lane.SLIGHT_RIGHT
            LaneInfo.Lane.LaneTurn.LANE_RIGHT -> LaneIconComposition.Lane.RIGHT
            LaneInfo.Lane.LaneTurn.UNKNOWN -> null
            else -> LaneIconComposition.Lane.THROUGH
        }
    }
}
