package net.ixdavel.multiplatform.beacon.location.calculator.accuracy

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.units.Length

/**
 * Core logic of distance-based accuracy calculator,
 * it iterates over the list of beacons and weights the distance of each one,
 * halving the weight for every following beacon so that the weights sum up to 1.
 */
class DistanceBasedAccuracyCalculator : AccuracyCalculator {

    private fun isLastIteration(iterator: Int, beaconListSize: Int): Boolean {
        return iterator == beaconListSize - 1
    }

    private fun getActualWeight(
        weight: Double,
        weightCounter: Double,
        isLastIteration: Boolean
    ): Double {
        // Each beacon gets half the previous weight, capped so the total never exceeds 1.
        val theoreticalNewWeight = weight / 2
        var newWeight = theoreticalNewWeight
        if (weightCounter + theoreticalNewWeight > 1) {
            newWeight = 1 - weightCounter
        }
        // The last beacon takes whatever is left, so weights sum to 1: three beacons get 0.5,
        // 0.25, 0.25, and a single beacon gets 1.
        if (isLastIteration && weightCounter + newWeight < 1) {
            newWeight = 1 - weightCounter
        }
        return newWeight
    }

    /**
     * The first beacon weighs most, so list order decides the result; an empty list yields 0 m.
     */
    override fun calculate(beacons: List<Beacon>): Length {
        var weight = 1.0
        var weightCounter = 0.0
        var result = 0.0
        for ((i, beacon) in beacons.withIndex()) {
            weight = getActualWeight(
                weight,
                weightCounter,
                isLastIteration(i, beacons.size)
            )
            result += beacon.distance.inMeters() * weight
            weightCounter += weight
        }
        return Length.fromMeters(result)
    }

}
