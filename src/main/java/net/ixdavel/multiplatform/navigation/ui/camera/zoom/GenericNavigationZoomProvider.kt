/*
 * Maps a speed to a zoom by piecewise linear interpolation over steps, which are sorted by speed
 * once in the constructor.
 */
package net.ixdavel.multiplatform.navigation.ui.camera.zoom

import net.ixdavel.multiplatform.core.units.Speed

/**
 * Interpolates linearly between zoom steps, sorted by speed; below the first and above the last
 * step their zoom holds.
 */
class GenericNavigationZoomProvider(
    zoomSteps: List<ZoomStep> = ZOOM_STEPS,
) : ZoomProvider {

    /**
     * Sorted here, so callers may pass steps in any order.
     */
    private val steps = zoomSteps.sortedBy { it.speed }

    init {
        require(steps.isNotEmpty()) { "At least one zoom step is needed" }
    }

    override fun convert(speed: Speed): Double {
        if (speed <= steps.first().speed) return steps.first().zoom
        if (speed >= steps.last().speed) return steps.last().zoom
        // The speed lies strictly between the first and last step speeds, so upperIndex is at
        // least 1. This gives lower.speed <= speed < upper.speed, so the divisor below is never
        // zero, even with duplicate speeds.
        val upperIndex = steps.indexOfFirst { it.speed > speed }
        val lower = steps[upperIndex - 1]
        val upper = steps[upperIndex]
        // Example: at 40 km/h, between 30 km/h (17.0) and 50 km/h (16.5), the fraction is 0.5 and
        // the zoom is 16.75.
        val fraction = (speed.inMs() - lower.speed.inMs()) / (upper.speed.inMs() - lower.speed.inMs())
        return lower.zoom + (upper.zoom - lower.zoom) * fraction
    }

    data class ZoomStep(val speed: Speed, val zoom: Double)

    companion object {
        val ZOOM_STEPS = listOf(
            ZoomStep(Speed.fromKmh(0.0), 17.5),
            ZoomStep(Speed.fromKmh(30.0), 17.0),
            ZoomStep(Speed.fromKmh(50.0), 16.5),
            ZoomStep(Speed.fromKmh(80.0), 15.5),
            ZoomStep(Speed.fromKmh(120.0), 14.5),
        )
    }
}
