/*
 * Keeps a location marker on the car map in step with a location provider. onAttached adds one
 * GeoJSON source, an accuracy circle layer and a heading icon layer fed by that source, registers
 * as the provider's listener and replays the last known fix. onDetached unregisters, cancels the
 * running animation and drops the surface. Each fix sets the icon image from the detach state,
 * then starts a one-second linear ValueAnimator from the frame last drawn to the new fix. Every
 * animation frame rewrites the source's single feature and the circle radius, and
 * lastUsedViewModel carries the drawn frame between fixes.
 */
package net.ixdavel.pellatia.feature.androidauto.map.location

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.androidauto.MapboxCarMapObserver
import com.mapbox.maps.extension.androidauto.MapboxCarMapSurface
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs
import kotlin.math.min
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.androidauto.R

/**
 * Draws the current location on the car's map: an icon turned to the heading, on a circle as large
 * as the location's accuracy. Between two locations the icon glides over one update interval.
 * While the route is detached the icon shows so.
 */
class CarLocationRenderer @Inject constructor(
    private val detachStateProvider: RouteDetachStateProvider,
    @Named("MapLocationProvider") private val locationProvider: LocationProvider,
) : MapboxCarMapObserver, LocationProvider.LocationUpdateListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Null while detached. style is then null, so onAnimationUpdate returns early and
     * calculateAccuracyRadius yields 0.
     */
    private var mapboxCarMapSurface: MapboxCarMapSurface? = null
    /**
     * The frame last drawn. It is the start of the next animation and the bearing used when a fix
     * has no heading.
     */
    private var lastUsedViewModel: ViewModel? = null
    private var locationAnimator: ValueAnimator? = null
    /**
     * Image name last set on the symbol layer. It is reset in onAttached so the layer in the new
     * style gets an image on the first fix.
     */
    private var appliedIconName: String? = null

    private val style: Style?
        get() = mapboxCarMapSurface?.mapSurface?.mapboxMap?.style

    private val iconName: String
        get() = if (detachStateProvider.detached) LOCATION_DETACHED_ICON else LOCATION_NAVIGATION_ICON

    override fun onAttached(mapboxCarMapSurface: MapboxCarMapSurface) {
        this.mapboxCarMapSurface = mapboxCarMapSurface
        appliedIconName = null
        // With no style on the surface, no source, layers or images are added here; the listener
        // below is still registered.
        style?.let { style ->
            val carContext = mapboxCarMapSurface.carContext
            // The source starts empty; onAnimationUpdate fills it with one point feature per
            // frame.
            style.addSource(geoJsonSource(LOCATION_SOURCE))
            // The circle layer is added before the symbol layer, so it sits below the icon.
            style.addLayer(
                circleLayer(ACCURACY_LAYER, LOCATION_SOURCE) {
                    // No circle radius is set here; each frame sets it in pixels from
                    // calculateAccuracyRadius.
                    circleColor(ResourceUtils.getColorString(carContext, R.color.primary))
                    circleOpacity(ACCURACY_LAYER_CIRCLE_OPACITY)
                    circlePitchAlignment(CirclePitchAlignment.MAP)
                    circleStrokeWidth(ACCURACY_LAYER_CIRCLE_STROKE_WIDTH)
                    circleStrokeColor(ResourceUtils.getColorString(carContext, R.color.primary))
                }
            )
            style.addLayer(
                symbolLayer(LOCATION_LAYER, LOCATION_SOURCE) {
                    // With map alignment the rotation is a bearing from north and turns with the
                    // map. The icon is drawn even where it collides with labels.
                    iconRotationAlignment(IconRotationAlignment.MAP)
                    iconAllowOverlap(true)
                    iconIgnorePlacement(true)
                    // Reads each feature's rotation property, which onAnimationUpdate writes from
                    // the interpolated bearing.
                    iconRotate(Expression.fromRaw("[\"get\",\"$ROTATION\"]"))
                    // 0.5 at zoom 13.5 up to 1 at zoom 16.5.
                    iconSize(Expression.fromRaw("[\"interpolate\",[\"linear\"],[\"zoom\"],13.5,0.5,16.5,1]"))
                }
            )
            // Both images are registered up front; updateLocationIconName only switches the layer
            // between them by name, and the layer shows no image until the first fix.
            style.addImage(
                LOCATION_NAVIGATION_ICON,
                ResourceUtils.getBitmapFromDrawableResource(carContext, R.drawable.ic_location_navigation)
            )
            style.addImage(
                LOCATION_DETACHED_ICON,
                ResourceUtils.getBitmapFromDrawableResource(carContext, R.drawable.ic_location_detached)
            )
        }
        locationProvider.addLocationUpdateListener(this)
        // Draws the last known location right away instead of waiting for the next fix.
        locationProvider.lastKnownLocation?.let { onLocationUpdated(it) }
    }

    /**
     * The listener is removed before the animator is cancelled, so no fix arriving during teardown
     * starts a new animation.
     */
    override fun onDetached(mapboxCarMapSurface: MapboxCarMapSurface) {
        locationProvider.removeLocationUpdateListener(this)
        locationAnimator?.cancel()
        locationAnimator = null
        this.mapboxCarMapSurface = null
    }

    override fun onLocationUpdated(location: Location) {
        // The detach state is read only here, so a change in it shows at the next fix.
        updateLocationIconName()
        updateViewModel(
            ViewModel(
                location.latLng,
                // Without a heading the icon keeps the bearing it shows.
                location.heading?.toFloat() ?: lastUsedViewModel?.bearing ?: 0f,
                // An unknown accuracy draws the largest circle.
                location.accuracy ?: Length.fromMeters(MAX_ACCURACY_CIRCLE_RADIUS_METERS)
            )
        )
    }

    private fun updateLocationIconName() {
        val iconName = iconName
        // Returns before touching appliedIconName when the layer is missing, so the image is still
        // applied once the layer exists.
        val layer = style?.getLayer(LOCATION_LAYER) as? SymbolLayer ?: return
        // iconImage is called only when the name changes, not on every fix.
        if (appliedIconName != iconName) {
            layer.iconImage(iconName)
            appliedIconName = iconName
        }
    }

    private fun updateViewModel(viewModel: ViewModel) {
        // Starts from the frame on screen, so the icon does not jump back to the previous target.
        lastUsedViewModel = locationAnimator?.animatedValue as? ViewModel ?: lastUsedViewModel
        // Cancelled before the new one starts, so two animators never write frames at once.
        locationAnimator?.cancel()
        // On the first fix lastUsedViewModel is null and both ends are the new fix, so the icon
        // appears in place.
        locationAnimator = ValueAnimator
            .ofObject(ViewModelEvaluator(), lastUsedViewModel ?: viewModel, viewModel)
            .apply {
                // If the next fix comes sooner than this, the animation is cut short and restarts
                // from the current frame.
                duration = UPDATE_RATE_MS
                interpolator = LinearInterpolator()
                addUpdateListener(this@CarLocationRenderer)
                start()
            }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val viewModel = animation.animatedValue as? ViewModel ?: return
        val style = style ?: return
        // Stored before drawing, so a cancel mid-way leaves lastUsedViewModel at the frame last
        // drawn.
        lastUsedViewModel = viewModel

        // Point.fromLngLat takes longitude first.
        val feature = Feature
            .fromGeometry(Point.fromLngLat(viewModel.latLng.longitude, viewModel.latLng.latitude))
            .apply { addProperty(ROTATION, JsonPrimitive(viewModel.bearing)) }
        (style.getSource(LOCATION_SOURCE) as? GeoJsonSource)?.featureCollection(FeatureCollection.fromFeature(feature))
        (style.getLayer(ACCURACY_LAYER) as? CircleLayer)?.circleRadius(calculateAccuracyRadius(viewModel))
    }

    /**
     * The accuracy, at most 75 m, in pixels at the map's zoom and the location's latitude.
     */
    private fun calculateAccuracyRadius(viewModel: ViewModel): Double {
        val map = mapboxCarMapSurface?.mapSurface?.mapboxMap ?: return 0.0
        // Worked example: an accuracy of 120 m is capped at 75 m, and at 0.5 m per pixel that
        // gives 150 px. An accuracy of 20 m at 2 m per pixel gives 10 px.
        return min(viewModel.accuracy.meters(), MAX_ACCURACY_CIRCLE_RADIUS_METERS) /
            map.getMetersPerPixelAtLatitude(viewModel.latLng.latitude)
    }

    /**
     * One drawable frame: position, bearing in degrees and accuracy.
     */
    private data class ViewModel(
        val latLng: LatLng,
        val bearing: Float,
        val accuracy: Length
    )

    private class ViewModelEvaluator : TypeEvaluator<ViewModel> {
        /**
         * Latitude, longitude and accuracy are linear in fraction. For example, at 0.5 from (10,
         * 20) to (12, 24) the position is (11, 22). The bearing goes through calculateBearing.
         */
        override fun evaluate(fraction: Float, startValue: ViewModel, endValue: ViewModel): ViewModel =
            ViewModel(
                LatLng(
                    startValue.latLng.latitude + (endValue.latLng.latitude - startValue.latLng.latitude) * fraction,
                    startValue.latLng.longitude + (endValue.latLng.longitude - startValue.latLng.longitude) * fraction
                ),
                calculateBearing(fraction, startValue.bearing, endValue.bearing),
                Length.fromMeters(
                    startValue.accuracy.meters() * (1f - fraction) + endValue.accuracy.meters() * fraction
                )
            )

        /**
         * Turns the shorter way round: from 350 to 10 the icon passes 0, not 180.
         */
        private fun calculateBearing(fraction: Float, startBearing: Float, endBearing: Float): Float {
            var start = startBearing
            var end = endBearing
            // Trace from 350 to 10: the difference is 340, and start is larger, so end becomes
            // 370.
            if (abs(start - end) > 180) {
                if (start > end) end += 360f else start += 360f
            }
            // Continuing the trace, fraction 0.25 gives 355 and fraction 0.5 gives 360 % 360 = 0.
            // At fraction 1, 370 comes back to 10.
            return (start * (1f - fraction) + end * fraction) % 360
        }
    }

    private companion object {
        const val LOCATION_LAYER = "car-location-layer"
        const val ACCURACY_LAYER = "car-location-accuracy-layer"
        const val LOCATION_SOURCE = "car-location-source"
        const val LOCATION_NAVIGATION_ICON = "car-location-navigation-icon"
        const val LOCATION_DETACHED_ICON = "car-location-detached-icon"
        const val ROTATION = "rotation"
        /**
         * Length of each glide in milliseconds.
         */
        const val UPDATE_RATE_MS = 1_000L
        /**
         * Caps the drawn radius, and it is also the radius used when a fix has no accuracy.
         */
        const val MAX_ACCURACY_CIRCLE_RADIUS_METERS = 75.0
        const val ACCURACY_LAYER_CIRCLE_STROKE_WIDTH = 0.5
        const val ACCURACY_LAYER_CIRCLE_OPACITY = 0.15
    }
}
