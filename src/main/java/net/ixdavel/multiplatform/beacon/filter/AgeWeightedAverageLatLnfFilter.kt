/*
 * Smooths a stream of positions by averaging the ones received within the last maxAge. Each filter
 * call stamps the new point with the current time, drops points that are too old, then averages
 * what is left. Two points get a plain mean. Three or more get a weighted mean whose weights halve
 * down the list.
 */
package net.ixdavel.multiplatform.beacon.filter

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration

class AgeWeightedAverageLatLnfFilter(
    private val maxAge: Duration,
    private val startWeight: Float
) : Filter<LatLng> {

    /**
     * Null until the first filter call, and again after reset.
     */
    override var filteredValue: LatLng? = null
        private set

    /**
     * Kept oldest first, in the order of insertion, so index 0 of the weights goes to the oldest
     * point still kept.
     */
    private var measurements: MutableList<Measurement> = ArrayList()

    override fun reset() {
        measurements.clear()
        filteredValue = null
    }

    override fun filter(latLng: LatLng): LatLng {
        measurements.add(Measurement(Time.getCurrentTimeMs(), latLng))
        val currentTimeMs = Time.getCurrentTimeMs()
        // Keep only measurements younger than maxAge
        measurements = measurements.filter { measurement ->
            (currentTimeMs - measurement.timestamp) < maxAge.inWholeMilliseconds()
        }.toMutableList()

        filteredValue = calculateAverage(measurements)

        return filteredValue!!
    }

    /**
     * One point is returned as it is.
     */
    private fun calculateAverage(measurements: List<Measurement>) = when (measurements.size) {
        1 -> measurements.first().value
        2 -> LatLng(
            (measurements[0].value.latitude + measurements[1].value.latitude) / 2,
            (measurements[0].value.longitude + measurements[1].value.longitude) / 2
        )
        else -> calculateWeightedAverage(measurements)
    }

    private fun calculateWeightedAverage(measurements: List<Measurement>): LatLng {
        val weights = calculateWeights(measurements)

        // Weighted mean of latitude and longitude, normalized by the sum of all weights
        return LatLng(
            weights.indices.sumOf { index -> (measurements[index].value.latitude * weights[index]) / weights.sumOf { it.toDouble() } },
            weights.indices.sumOf { index -> (measurements[index].value.longitude * weights[index]) / weights.sumOf { it.toDouble() } },
        )
    }

    /**
     * The oldest point gets startWeight and each later one gets half of what is left, but the last
     * two share the same value. For startWeight 0.5 and four points this gives 0.5, 0.25, 0.125,
     * 0.125, which sums to 1.
     */
    private fun calculateWeights(measurements: List<Measurement>): List<Float> {
        var sum = 1.0f - startWeight
        val result = mutableListOf(startWeight)

        for (i in 1 until measurements.size) {
            val value = sum / 2
            result.add(value)
            if (i < measurements.size - 2) {
                sum -= value
            }
        }
        return result
    }

    /**
     * Timestamp in milliseconds, from Time.getCurrentTimeMs.
     */
    private class Measurement(val timestamp: Long, val value: LatLng)
}
