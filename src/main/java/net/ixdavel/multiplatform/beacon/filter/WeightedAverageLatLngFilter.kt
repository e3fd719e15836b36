package net.ixdavel.multiplatform.beacon.filter

import net.ixdavel.multiplatform.core.model.LatLng

/**
 * Exponential smoothing of positions, latitude and longitude each as in WeightedAverageFilter:
 * the first position passes through, each later one moves latlngFilterWeight of the way from the
 * last filtered position towards the new one.
 */
class WeightedAverageLatLngFilter(private val latlngFilterWeight: Float) : Filter<LatLng> {

    private val latitudeFilter = WeightedAverage(latlngFilterWeight.toDouble())
    private val longitudeFilter = WeightedAverage(latlngFilterWeight.toDouble())

    init {
        require(latlngFilterWeight in 0f..1f) { "Weight must be between 0 and 1, was $latlngFilterWeight" }
    }

    override var filteredValue: LatLng? = null
        private set

    override fun filter(value: LatLng): LatLng {
        val result = LatLng(
            latitudeFilter.filter(value.latitude),
            longitudeFilter.filter(value.longitude)
        )
        filteredValue = result
        return result
    }

    override fun reset() {
        latitudeFilter.last = null
        longitudeFilter.last = null
        filteredValue = null
    }

    /**
     * Works in Double, as a Float loses about a metre of precision in a coordinate.
     */
    private class WeightedAverage(private val weight: Double) {
        var last: Double? = null

        fun filter(value: Double): Double {
            val result = last?.let { it * (1 - weight) + value * weight } ?: value
            last = result
            return result
        }
    }
}
