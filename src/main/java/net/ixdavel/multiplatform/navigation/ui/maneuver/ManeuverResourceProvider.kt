/*
 * Turns a TurnInfo into a drawable resource id in two steps. ManeuverIconProvider picks the
 * ManeuverIcon, and getResourceByManeuverIcon maps that icon one to one to a drawable. It holds no
 * state, so one instance can be shared.
 */
package net.ixdavel.multiplatform.navigation.ui.maneuver

import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverIconProvider.ManeuverIcon
import net.ixdavel.pellatia.feature.navigation.R

/**
 * The drawable of each maneuver picture.
 */
class ManeuverResourceProvider {

    /**
     * ManeuverMapIconCreator uses this for its marker picture, so any change here also changes the
     * map markers.
     */
    fun getResourceByTurnInfo(turnInfo: TurnInfo): Int =
        getResourceByManeuverIcon(ManeuverIconProvider.getManeuverIcon(turnInfo))

    /**
     * The when has no else branch, so each ManeuverIcon must have a drawable here before the code
     * compiles.
     */
    fun getResourceByManeuverIcon(maneuverIcon: ManeuverIcon): Int = when (maneuverIcon) {
        ManeuverIcon.CONTINUE_STRAIGHT -> R.drawable.core_sdk_maneuver_continue_straight
        ManeuverIcon.CONTINUE_SLIGHT_LEFT -> R.drawable.core_sdk_maneuver_continue_slight_left
        ManeuverIcon.CONTINUE_LEFT -> R.drawable.core_sdk_maneuver_continue_left
        ManeuverIcon.CONTINUE_SHARP_LEFT -> R.drawable.core_sdk_maneuver_continue_sharp_left
        ManeuverIcon.CONTINUE_SLIGHT_RIGHT -> R.drawable.core_sdk_maneuver_continue_slight_right
        ManeuverIcon.CONTINUE_RIGHT -> R.drawable.core_sdk_maneuver_continue_right
        ManeuverIcon.CONTINUE_SHARP_RIGHT -> R.drawable.core_sdk_maneuver_continue_sharp_right
        ManeuverIcon.UTURN_RHT -> R.drawable.core_sdk_maneuver_uturn_rht
        ManeuverIcon.RAMP_STRAIGHT -> R.drawable.core_sdk_maneuver_ramp_straight
        ManeuverIcon.RAMP_LEFT -> R.drawable.core_sdk_maneuver_ramp_left
        ManeuverIcon.RAMP_RIGHT -> R.drawable.core_sdk_maneuver_ramp_right
        ManeuverIcon.RAMP_UP -> R.drawable.core_sdk_maneuver_ramp_up
        ManeuverIcon.RAMP_DOWN -> R.drawable.core_sdk_maneuver_ramp_down
        ManeuverIcon.ROUNDABOUT_RHT -> R.drawable.core_sdk_maneuver_roundabout_rht
        ManeuverIcon.DESTINATION -> R.drawable.core_sdk_maneuver_destination
        ManeuverIcon.GATE -> R.drawable.core_sdk_maneuver_gate
        ManeuverIcon.PARKING_EXIT -> R.drawable.core_sdk_maneuver_parking_exit
        ManeuverIcon.UNKNOWN -> R.drawable.core_sdk_maneuver_unknown
    }
}
