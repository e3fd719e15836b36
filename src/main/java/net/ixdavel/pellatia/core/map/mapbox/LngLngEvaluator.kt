/*
 * Interpolates linearly between two LatLng points, each coordinate on its own, for Android
 * animators; fraction 0.5 from (0, 0) to (10, 20) gives (5, 10).
 */
package net.ixdavel.pellatia.core.map.mapbox

import android.animation.TypeEvaluator

import net.ixdavel.multiplatform.core.model.LatLng

class LngLngEvaluator : TypeEvaluator<LatLng> {
    override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
        val lng = startValue.longitude + (endValue.longitude - startValue.longitude) * fraction
        val lat = startValue.latitude + (endValue.latitude - startValue.latitude) * fraction
        return LatLng(lat, lng)
    }
}
