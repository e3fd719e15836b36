package net.ixdavel.multiplatform.beacon.location.calculator.accuracy

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.units.Length

/**
 * Estimates the accuracy (radius of uncertainty) of a position calculated from the beacons.
 */
fun interface AccuracyCalculator {
    fun calculate(beacons: List<Beacon>): Length
}
