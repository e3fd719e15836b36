package net.ixdavel.multiplatform.beacon.location.calculator.altitude

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.units.Length

/**
 * Derives the altitude of a position from the altitudes of the beacons it was calculated from;
 * null when there are no beacons.
 */
fun interface AltitudeCalculator {
    fun calculate(beacons: List<Beacon>): Length?
}
