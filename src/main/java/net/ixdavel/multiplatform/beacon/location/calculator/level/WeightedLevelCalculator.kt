/*
 * Smooths the floor level across calls. Each call averages the beacons' levels, blends that
 * average with the previous smoothed value using a fixed weight, stores the result and returns it
 * rounded.
 */
package net.ixdavel.multiplatform.beacon.location.calculator.level

import kotlin.math.roundToInt

import net.ixdavel.multiplatform.beacon.model.Beacon

class WeightedLevelCalculator(private val weightOfNewValue: Float) : LevelCalculator {

    private var lastValue: Double? = null

    init {
        require(weightOfNewValue in 0.0..1.0) { "Weight of new value must be between 0 and 1" }
    }

    override fun calculate(beacons: List<Beacon>): Int {
        // The list must not be empty: an empty average is NaN, and roundToInt throws on NaN.
        val average = beacons.map { it.level }.average()
        val filtered = filter(lastValue, average)
        lastValue = filtered
        return filtered.roundToInt()
    }

    private fun filter(lastValue: Double?, newValue: Double) = if (lastValue != null) {
        // With weight 0.25, last value 2.0 and average 4.0: 2.0*0.75 + 4.0*0.25 = 2.5, which is
        // returned as 3.
        lastValue * (1 - weightOfNewValue) + newValue * weightOfNewValue
    } else {
        newValue
    }
}
