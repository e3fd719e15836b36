/*
 * Identifies a maneuver by position and turn command, so OverviewHandler can tell a repeated
 * update from a new maneuver.
 */
package net.ixdavel.pellatia.screen.navigation

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.TurnCommand

data class SectionOverview(
    val latLng: LatLng,
    val turnCommand: TurnCommand,
    val triggered: Boolean,
) {
    constructor(maneuver: Maneuver) : this(maneuver.latLng, maneuver.turnInfo.turnCommand, false)
}
