package net.ixdavel.multiplatform.beacon.filter

/**
 * Exponential smoothing: the first value passes through, each later one gives
 * last * (1 - weight) + new * weight. Weight 1 follows the input, weight 0 keeps the first value.
 */
class WeightedAverageFilter(private val weight: Float) : Filter<Float> {

    init {
        require(weight in 0f..1f) { "Weight must be between 0 and 1, was $weight" }
    }

    override var filteredValue: Float? = null
        private set

    override fun filter(value: Float): Float {
        val last = filteredValue
        val result = if (last == null) value else last * (1 - weight) + value * weight
        filteredValue = result
        return result
    }

    override fun reset() {
        filteredValue = null
    }
}
