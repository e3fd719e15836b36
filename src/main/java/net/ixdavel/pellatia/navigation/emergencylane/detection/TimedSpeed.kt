package net.ixdavel.pellatia.navigation.emergencylane.detection

import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.core.units.Timestamp

/**
 * A speed together with the time it was measured at.
 */
data class TimedSpeed(
    val speed: Speed,
    val timestamp: Timestamp
)
