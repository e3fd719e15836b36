/*
 * Collapses the many TurnCommand values into fewer ManeuverIcon pictures, which
 * ManeuverResourceProvider then maps to drawables. Only the turnCommand of the given TurnInfo is
 * read, so other fields such as the street name never change the picture.
 */
package net.ixdavel.multiplatform.navigation.ui.maneuver

import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo

/**
 * Which picture shows a maneuver. Roundabouts and u-turns are drawn for right-hand traffic (RHT).
 */
object ManeuverIconProvider {

    /**
     * The picture set is smaller than TurnCommand. Several commands share a picture, and left-hand
     * traffic has no pictures of its own.
     */
    enum class ManeuverIcon {
        CONTINUE_STRAIGHT,
        CONTINUE_SLIGHT_LEFT,
        CONTINUE_LEFT,
        CONTINUE_SHARP_LEFT,
        CONTINUE_SLIGHT_RIGHT,
        CONTINUE_RIGHT,
        CONTINUE_SHARP_RIGHT,
        UTURN_RHT,
        RAMP_STRAIGHT,
        RAMP_LEFT,
        RAMP_RIGHT,
        RAMP_UP,
        RAMP_DOWN,
        ROUNDABOUT_RHT,
        DESTINATION,
        GATE,
        PARKING_EXIT,
        UNKNOWN
    }

    /**
     * The when has no else branch, so a new TurnCommand stops this from compiling until it is
     * mapped.
     */
    fun getManeuverIcon(turnInfo: TurnInfo): ManeuverIcon = when (turnInfo.turnCommand) {
        TurnCommand.STRAIGHT -> ManeuverIcon.CONTINUE_STRAIGHT
        TurnCommand.SLIGHTLEFT -> ManeuverIcon.CONTINUE_SLIGHT_LEFT
        TurnCommand.LEFT -> ManeuverIcon.CONTINUE_LEFT
        TurnCommand.SHARPLEFT -> ManeuverIcon.CONTINUE_SHARP_LEFT
        TurnCommand.SLIGHTRIGHT -> ManeuverIcon.CONTINUE_SLIGHT_RIGHT
        TurnCommand.RIGHT -> ManeuverIcon.CONTINUE_RIGHT
        TurnCommand.SHARPRIGHT -> ManeuverIcon.CONTINUE_SHARP_RIGHT
        // Always the right-hand-traffic u-turn, whatever side of the road the route drives on.
        TurnCommand.UTURN -> ManeuverIcon.UTURN_RHT
        TurnCommand.RAMPSTRAIGHT -> ManeuverIcon.RAMP_STRAIGHT
        TurnCommand.RAMPLEFT -> ManeuverIcon.RAMP_LEFT
        // RAMPEXIT shares the right-ramp picture with RAMPRIGHT.
        TurnCommand.RAMPRIGHT, TurnCommand.RAMPEXIT -> ManeuverIcon.RAMP_RIGHT
        TurnCommand.RAMP_UP -> ManeuverIcon.RAMP_UP
        TurnCommand.RAMP_DOWN -> ManeuverIcon.RAMP_DOWN
        // Entries, straight passes and all numbered exits share one roundabout picture, so the
        // exit number is not shown in it.
        TurnCommand.ROUNDABOUTENTRY, TurnCommand.ROUNDABOUTSTRAIGHT, TurnCommand.ROUNDABOUTEXIT,
        TurnCommand.ROUNDABOUTEXIT1, TurnCommand.ROUNDABOUTEXIT2, TurnCommand.ROUNDABOUTEXIT3,
        TurnCommand.ROUNDABOUTEXIT4, TurnCommand.ROUNDABOUTEXIT5, TurnCommand.ROUNDABOUTEXIT6,
        TurnCommand.ROUNDABOUTEXIT7, TurnCommand.ROUNDABOUTEXIT8, TurnCommand.ROUNDABOUTEXIT9,
        TurnCommand.ROUNDABOUTEXIT10 -> ManeuverIcon.ROUNDABOUT_RHT
        TurnCommand.DESTINATION -> ManeuverIcon.DESTINATION
        TurnCommand.GATE_THROUGH -> ManeuverIcon.GATE
        TurnCommand.PARKING_EXIT -> ManeuverIcon.PARKING_EXIT
        // NONE and UNKNOWN both fall back to the unknown picture.
        TurnCommand.NONE, TurnCommand.UNKNOWN -> ManeuverIcon.UNKNOWN
    }
}
