package net.ixdavel.pellatia.sensor.accelerometer

/**
 * Mean and variance of the values pushed since the last clear, updated one value at a time
 * (Welford's method).
 */
class RunningStats {
    private var count = 0
    private var mean = 0.0
    private var sumOfSquaredDeviations = 0.0

    /**
     * Sample variance; 0 with fewer than two values.
     */
    val variance: Double
        get() = if (count > 1) sumOfSquaredDeviations / (count - 1) else 0.0

    fun push(value: Float) {
        count++
        val delta = value - mean
        mean += delta / count
        sumOfSquaredDeviations += delta * (value - mean)
    }

    fun clear() {
        count = 0
        mean = 0.0
        sumOfSquaredDeviations = 0.0
    }
}
