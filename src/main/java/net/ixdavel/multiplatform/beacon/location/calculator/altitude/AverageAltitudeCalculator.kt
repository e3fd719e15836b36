package net.ixdavel.multiplatform.beacon.location.calculator.altitude

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.units.Length

/**
 * The plain mean of the beacons' altitudes: 2 m, 4 m and 9 m give 5 m.
 */
class AverageAltitudeCalculator : AltitudeCalculator {
    override fun calculate(beacons: List<Beacon>): Length? =
        if (beacons.isEmpty()) null
        else Length.fromMeters(beacons.map { it.altitude.inMeters() }.average())
}
