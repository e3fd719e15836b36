package net.ixdavel.pellatia.navigation.camera.overview

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.TurnCommand

/**
 * Equality and hashing use only position and turn command, so the same maneuver from separate
 * state updates compares equal.
 */
data class ProcessedManeuver(val latLng: LatLng, val turnCommand: TurnCommand) {

    // Only set when created from a maneuver; not part of equals and hashCode.
    lateinit var maneuver: Maneuver
        private set

    /**
     * Only this constructor sets the maneuver; reading it on an instance built with the primary
     * constructor throws.
     */
    constructor(maneuver: Maneuver) : this(maneuver.latLng, maneuver.turnInfo.turnCommand) {
        this.maneuver = maneuver
    }
}
