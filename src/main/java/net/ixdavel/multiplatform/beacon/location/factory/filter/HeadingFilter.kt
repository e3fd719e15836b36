/*
 * Smooths compass headings in degrees by averaging them as unit-circle vectors, so values on
 * either side of 0/360 blend correctly. The result is kept for the next call until reset. The
 * first value passes through unchanged and unrounded.
 */
package net.ixdavel.multiplatform.beacon.location.factory.filter

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin

import net.ixdavel.multiplatform.beacon.filter.Filter
import net.ixdavel.multiplatform.core.geodesy.Geodesy

class HeadingFilter(weight: Float) : Filter<Double> {

    override var filteredValue: Double? = null

    private val weight: Float

    init {
        this.weight = weight
    }

    override fun filter(value: Double): Double {
        val lastFiltered = filteredValue

        val newFilteredValue = if (lastFiltered == null) {
            value
        } else {
            val lastHeadingInRad: Double = Geodesy.toRadians(lastFiltered)
            val newHeadingInRad: Double = Geodesy.toRadians(value)

            // With weight 0.5, a last heading of 350 and a new one of 10 give x = 0, so the result
            // is 0 and not the plain mean of 180.
            val x = weight * sin(newHeadingInRad) + (1 - weight) * sin(lastHeadingInRad)
            val y = weight * cos(newHeadingInRad) + (1 - weight) * cos(lastHeadingInRad)

            // atan2 yields -180..180. Negative results get 360 added, so after rounding to whole
            // degrees the output lies in 0..360.
            var heading = round(Geodesy.toDegrees(atan2(x, y)))
            if (heading < 0) heading += ROTATION
            heading
        }
        filteredValue = newFilteredValue
        return newFilteredValue
    }

    override fun reset() {
        this.filteredValue = null
    }

    companion object {
        const val ROTATION = 360
    }
}
