package net.ixdavel.multiplatform.beacon.location.calculator.altitude

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.units.Length

/**
 * The altitude most of the beacons share, so that a single beacon on another floor does not pull
 * the result between floors: 3 m, 3 m and 6 m give 3 m. On a tie, the altitude of the beacon that
 * comes first in the list (the closest, when sorted by distance) wins.
 */
class MajorityAltitudeCalculator : AltitudeCalculator {
    override fun calculate(beacons: List<Beacon>): Length? {
        if (beacons.isEmpty()) return null
        val counts = beacons.groupingBy { it.altitude }.eachCount()
        val maxCount = counts.values.maxOrNull() ?: return null
        return beacons.first { counts[it.altitude] == maxCount }.altitude
    }
}
