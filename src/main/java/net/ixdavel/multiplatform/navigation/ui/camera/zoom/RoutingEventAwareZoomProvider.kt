package net.ixdavel.multiplatform.navigation.ui.camera.zoom

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk

/**
 * Keeps the zoom of [zoomProvider] within [zoomRange], and zooms in to the range's maximum when a
 * maneuver is closer than [minDistance] and the vehicle is slower than [maxSpeed].
 */
class RoutingEventAwareZoomProvider(
    private val zoomProvider: ZoomProvider,
    private val navigationSdk: NavigationSdk,
    private val minDistance: Length,
    private val maxSpeed: Speed,
    private val zoomRange: ZoomRange = ZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM),
) : ZoomProvider {

    override fun convert(speed: Speed): Double {
        val nextManeuver = navigationSdk.navigationState?.routeProgress?.nextManeuver
        if (nextManeuver != null && nextManeuver.remainingDistance < minDistance && speed < maxSpeed) {
            return zoomRange.max
        }
        return zoomProvider.convert(speed).coerceIn(zoomRange.min, zoomRange.max)
    }

    data class ZoomRange(val min: Double, val max: Double)

    private companion object {
        const val DEFAULT_MIN_ZOOM = 14.5
        const val DEFAULT_MAX_ZOOM = 17.5
    }
}
