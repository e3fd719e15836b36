/*
 * Turns lane info into one icon per lane, keeping lane order. getLaneIcon maps each lane through
 * convert. For a usable lane, convert picks the lane turn that best fits the current turn command
 * and builds a "USE" icon from that turn and the lane's other turns. Lanes that are not usable,
 * and usable lanes with no turns, get a plain icon from convertRemaining, based only on the turns
 * the lane holds. The object keeps no state.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver

import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.TurnCommand

object LaneIconProvider {
    /**
     * Names with _USE_ come only from convertUsable and carry the chosen turn after USE. Plain
     * names come only from convertRemaining.
     */
    enum class LaneIcon {
        LEFT,
        LEFT_USE_LEFT,
        RIGHT,
        RIGHT_USE_RIGHT,
        SLIGHT_LEFT,
        SLIGHT_LEFT_USE_LEFT,
        SLIGHT_RIGHT,
        SLIGHT_RIGHT_USE_RIGHT,
        THROUGH,
        THROUGH_LEFT,
        THROUGH_LEFT_USE_LEFT,
        THROUGH_LEFT_USE_THROUGH,
        THROUGH_RIGHT,
        THROUGH_RIGHT_USE_RIGHT,
        THROUGH_RIGHT_USE_THROUGH,
        THROUGH_USE_THROUGH,
    }

    /**
     * An empty lane list gives an empty result. A null turn command makes each usable lane fall
     * back to its first turn.
     */
    fun getLaneIcon(laneInfo: LaneInfo, turnCommand: TurnCommand?): List<LaneIcon> {
        val lanes = laneInfo.lanes
        return lanes.map {
            convert(it, turnCommand)
        }
    }

    /**
     * A usable lane falls through to convertRemaining only when getUsableLaneTurn returns null,
     * which happens when the lane has no turns.
     */
    private fun convert(lane: LaneInfo.Lane, turnCommand: TurnCommand?): LaneIcon {
        if (lane.usable) {
            val usableLaneTurn = getUsableLaneTurn(
                laneTurns = lane.turns,
                turnCommand = turnCommand,
            )
            if (usableLaneTurn != null) {
                return convertUsable(
                    laneTurn = usableLaneTurn,
                    remaining = lane.turns - usableLaneTurn,
                )
            }
        }
        return convertRemaining(lane)
    }

    // Picks the lane turn matching the turn command, falling back to the lane's first turn
    private fun getUsableLaneTurn(
        laneTurns: List<LaneInfo.Lane.LaneTurn>,
        turnCommand: TurnCommand?
    ): LaneInfo.Lane.LaneTurn? {
        // Each command maps to a single target turn. Left and right commands accept either the
        // full or the slight variant in the lane, but the target stays fixed by the command.
        val turn = when (turnCommand) {
            TurnCommand.STRAIGHT,
            TurnCommand.RAMPSTRAIGHT -> {
                if (laneTurns.contains(LaneInfo.Lane.LaneTurn.THROUGH)) LaneInfo.Lane.LaneTurn.THROUGH else null
            }
            TurnCommand.LEFT,
            TurnCommand.SHARPLEFT -> {
                if (
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_LEFT) ||
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT)
                ) LaneInfo.Lane.LaneTurn.LANE_LEFT else null
            }
            TurnCommand.SLIGHTLEFT,
            TurnCommand.RAMPLEFT -> {
                if (
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_LEFT) ||
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT)
                ) LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT else null
            }
            TurnCommand.RIGHT,
            TurnCommand.SHARPRIGHT -> {
                if (
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_RIGHT) ||
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT)
                ) LaneInfo.Lane.LaneTurn.LANE_RIGHT else null
            }
            TurnCommand.SLIGHTRIGHT,
            TurnCommand.RAMPRIGHT -> {
                if (
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_RIGHT) ||
                    laneTurns.contains(LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT)
                ) LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT else null
            }
            else -> null
        }
        // The target must itself be in the lane. E.g. command LEFT on a lane with [THROUGH,
        // LANE_SLIGHT_LEFT]: the target is LANE_LEFT, which the lane lacks, so the result is
        // THROUGH, its first turn.
        return if (turn != null && laneTurns.contains(turn)) turn else laneTurns.firstOrNull()
    }

    private fun convertUsable(
        laneTurn: LaneInfo.Lane.LaneTurn,
        remaining: List<LaneInfo.Lane.LaneTurn>
    ): LaneIcon = when {
        // The combined through cases are checked in this order, so a THROUGH pick in a lane that
        // also has LANE_LEFT and LANE_RIGHT yields THROUGH_LEFT_USE_THROUGH.
        laneTurn == LaneInfo.Lane.LaneTurn.THROUGH && remaining.contains(LaneInfo.Lane.LaneTurn.LANE_LEFT) -> LaneIcon.THROUGH_LEFT_USE_THROUGH
        laneTurn == LaneInfo.Lane.LaneTurn.THROUGH && remaining.contains(LaneInfo.Lane.LaneTurn.LANE_RIGHT) -> LaneIcon.THROUGH_RIGHT_USE_THROUGH
        laneTurn == LaneInfo.Lane.LaneTurn.LANE_RIGHT && remaining.contains(LaneInfo.Lane.LaneTurn.THROUGH) -> LaneIcon.THROUGH_RIGHT_USE_RIGHT
        laneTurn == LaneInfo.Lane.LaneTurn.LANE_LEFT && remaining.contains(LaneInfo.Lane.LaneTurn.THROUGH) -> LaneIcon.THROUGH_LEFT_USE_LEFT
        else -> when (laneTurn) {
            // Reached when no through/turn combination applies. Merges map to the slight icons,
            // and any other turn, such as THROUGH alone, maps to THROUGH_USE_THROUGH.
            LaneInfo.Lane.LaneTurn.LANE_LEFT -> LaneIcon.LEFT_USE_LEFT
            LaneInfo.Lane.LaneTurn.LANE_RIGHT -> LaneIcon.RIGHT_USE_RIGHT
            LaneInfo.Lane.LaneTurn.MERGE_TO_LEFT,
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT -> LaneIcon.SLIGHT_LEFT_USE_LEFT
            LaneInfo.Lane.LaneTurn.MERGE_TO_RIGHT,
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT -> LaneIcon.SLIGHT_RIGHT_USE_RIGHT
            else -> LaneIcon.THROUGH_USE_THROUGH
        }
    }

    /**
     * LANE_LEFT is tested before LANE_RIGHT, so a lane with both shows a left icon. Only full left
     * or right turns combine with THROUGH; slight turns never do.
     */
    private fun convertRemaining(lane: LaneInfo.Lane): LaneIcon = when {
        lane.turns.contains(LaneInfo.Lane.LaneTurn.LANE_LEFT) -> {
            if (lane.turns.contains(LaneInfo.Lane.LaneTurn.THROUGH)) LaneIcon.THROUGH_LEFT
            else LaneIcon.LEFT
        }
        lane.turns.contains(LaneInfo.Lane.LaneTurn.LANE_RIGHT) -> {
            if (lane.turns.contains(LaneInfo.Lane.LaneTurn.THROUGH)) LaneIcon.THROUGH_RIGHT
            else LaneIcon.RIGHT
        }
        else -> when (lane.turns.firstOrNull()) {
            // Here only the first turn decides; e.g. [LANE_SLIGHT_RIGHT, THROUGH] gives
            // SLIGHT_RIGHT, and an empty list gives THROUGH.
            LaneInfo.Lane.LaneTurn.LANE_LEFT -> LaneIcon.LEFT
            LaneInfo.Lane.LaneTurn.LANE_RIGHT -> LaneIcon.RIGHT
            LaneInfo.Lane.LaneTurn.MERGE_TO_LEFT,
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT -> LaneIcon.SLIGHT_LEFT
            LaneInfo.Lane.LaneTurn.MERGE_TO_RIGHT,
            LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT -> LaneIcon.SLIGHT_RIGHT
            else -> LaneIcon.THROUGH
        }
    }
}
