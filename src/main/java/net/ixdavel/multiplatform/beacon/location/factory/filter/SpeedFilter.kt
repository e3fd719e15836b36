/*
 * Wraps a float weighted-average filter for Speed by converting values to and from metres per
 * second. All smoothing state lives in the wrapped filter.
 */
package net.ixdavel.multiplatform.beacon.location.factory.filter

import net.ixdavel.multiplatform.beacon.filter.Filter
import net.ixdavel.multiplatform.beacon.filter.WeightedAverageFilter
import net.ixdavel.multiplatform.core.units.Speed

class SpeedFilter(weight: Float) : Filter<Speed> {

    private val internalFilter = WeightedAverageFilter(weight)

    override val filteredValue: Speed?
        get() = internalFilter.filteredValue?.let { Speed.fromMs(it.toDouble()) }

    override fun filter(value: Speed): Speed {
        // Values pass through in metres per second, and the Float round trip limits them to single
        // precision.
        val filteredValue = internalFilter.filter(value.inMs().toFloat())
        return Speed.fromMs(filteredValue.toDouble())
    }

    override fun reset() {
        internalFilter.reset()
    }

    companion object {
        const val WEIGHT = 0.35f
    }
}
