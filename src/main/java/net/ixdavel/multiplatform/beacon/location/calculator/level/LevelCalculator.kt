package net.ixdavel.multiplatform.beacon.location.calculator.level

import net.ixdavel.multiplatform.beacon.model.Beacon

/**
 * Derives the floor level of a position from the levels of the beacons it was calculated from.
 * May keep state between calls, e.g. to smooth the level.
 */
fun interface LevelCalculator {
    fun calculate(beacons: List<Beacon>): Int
}
