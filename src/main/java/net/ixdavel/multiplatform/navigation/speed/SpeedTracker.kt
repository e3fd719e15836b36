package net.ixdavel.multiplatform.navigation.speed

import net.ixdavel.multiplatform.core.units.Speed

/**
 * The vehicle's current speed.
 */
interface SpeedTracker {

    val speed: Speed
}
