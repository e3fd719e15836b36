package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnCommand

/**
 * True where a maneuver happens.
 */
fun Route.Waypoint.isTurnCommand(): Boolean =
    turnInfo.let { it != null && it.turnCommand != TurnCommand.NONE }
