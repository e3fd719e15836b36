/*
 * Draws the device position on a Mapbox style as a rotated icon with a translucent accuracy
 * circle, and animates it smoothly between location fixes. Each fix becomes a ViewModel.
 * updateViewModel starts a ValueAnimator from the frame currently shown to the new target, and
 * ViewModelEvaluator blends position, bearing and accuracy. On every frame, onAnimationUpdate
 * writes a one-point feature collection into the GeoJSON source that both layers read, then
 * resizes the circle in pixels. lastUsedViewModel and locationAnimator carry state from one update
 * to the next. The icon image depends on the route-detach state and is re-checked on every fix and
 * when navigation starts.
 */
package net.ixdavel.androidauto.map.layer

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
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
import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.map.surface.MapboxMapSurface
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import kotlin.math.abs
import kotlin.math.min

class LocationLayer(
    private val locationProvider: LocationProvider,
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider
) : MapLayer(), LocationProvider.LocationUpdateListener, ValueAnimator.AnimatorUpdateListener,
        NavigationEventHandler.OnNavigationStartedListener {

    /**
     * Most recently drawn frame; supplies the start of the next animation and the fallback
     * bearing.
     */
    private var lastUsedViewModel: ViewModel? = null
    /**
     * Animator currently in flight, if any; it is replaced on every update.
     */
    private var locationAnimator: ValueAnimator? = null

    /**
     * Icon scale by zoom, linear between the stops: 0.5 at 13.5 and 1 at 16.5, so zoom 15 gives
     * 0.75; Mapbox interpolation clamps to the end values outside the stops.
     */
    private val iconSize = Expression.interpolate {
        linear()
        zoom()
        stop {
            literal(13.5)
            literal(0.5)
        }
        stop {
            literal(16.5)
            literal(1L)
        }
    }

    private enum class IconMode {
        NAVIGATING_PLAIN,
        NAVIGATING_DETACHED
    }

    /**
     * Looked up by id on every access; this is null until the map and style exist, or if the layer
     * with that id is not a SymbolLayer.
     */
    private val layer: SymbolLayer?
        get() {
            val map = mapboxMap
            val style = map?.getStyle()
            return if (map != null && style != null) {
                style.getLayer(LOCATION_LAYER) as? SymbolLayer
            } else null
        }

    private val accuracyLayer: CircleLayer?
        get() {
            val map = mapboxMap
            val style = map?.getStyle()
            return if (map != null && style != null) {
                style.getLayer(ACCURACY_LAYER) as? CircleLayer
            } else null
        }

    /**
     * Read once when each animation starts: 500 ms while navigating, 1000 ms otherwise.
     */
    private val animationDuration: Duration
        get() = Duration.fromMilliseconds(
            if (navigationSdk.navigationActive) UPDATE_RATE_NAVIGATING_MS else UPDATE_RATE_DEFAULT_MS
        )

    /**
     * Linear while navigating, so the icon moves at constant speed along each segment;
     * ease-in/ease-out otherwise.
     */
    private val interpolator: Interpolator
        get() = if (navigationSdk.navigationActive) LinearInterpolator() else AccelerateDecelerateInterpolator()

    /**
     * Replays the last known fix so the icon appears as soon as the map is loaded instead of
     * waiting for the next update.
     */
    override fun loaded(mapboxCarMapSurface: MapboxMapSurface) {
        val lastKnownLocation = locationProvider.lastKnownLocation
        if (lastKnownLocation != null) onLocationUpdated(lastKnownLocation)
    }

    override fun clearAll() {
        // Cancelled first so a running animation cannot write another frame into the source after
        // it has been emptied.
        locationAnimator?.cancel()
        val emptyFeatureCollection = FeatureCollection.fromFeatures(arrayOf<Feature>())
        updateSource(LOCATION_SOURCE, emptyFeatureCollection)
    }

    override fun addImages() {
        addImage(LOCATION_NAVIGATION_ICON, R.drawable.ic_location_navigation)
        addImage(LOCATION_DETACHED_ICON, R.drawable.ic_location_detached)
    }

    /**
     * The bitmap is built and registered inside the style callback, so the image becomes available
     * only once the style is loaded.
     */
    fun addImage(name: String, resourceId: Int) {
        val map = mapboxMap
        map?.getStyle { style: Style ->
            val bitmap = ResourceUtils.getBitmapFromDrawableResource(carContext, resourceId)
            style.addImage(name, bitmap)
        }
    }

    /**
     * Both layers draw from the same one-point source: the symbol reads the feature's rotation
     * property, and the circle gets its radius from onAnimationUpdate.
     */
    override fun initLayers(style: Style) {
        // Create an Icon Symbol Layer
        val locationLayer = symbolLayer(LOCATION_LAYER, LOCATION_SOURCE) {
            iconImage(iconName)
            iconRotationAlignment(IconRotationAlignment.MAP)
            iconAllowOverlap(true)
            iconIgnorePlacement(true)
            iconRotate(Expression.get(ROTATION))
            iconSize(iconSize)
        }

        // Add a circle layer to be displayed as accuracy
        val accuracyCircleLayer = circleLayer(ACCURACY_LAYER, LOCATION_SOURCE) {
            circleColor(ResourceUtils.getColorString(carContext, R.color.primary))
            circleOpacity(ACCURACY_LAYER_CIRCLE_OPACITY)
            circlePitchAlignment(CirclePitchAlignment.MAP)
            circleStrokeWidth(ACCURACY_LAYER_CIRCLE_STROKE_WITH)
            circleStrokeColor(ResourceUtils.getColorString(carContext, R.color.primary))
        }
        // The icon goes on top of the stack, while the accuracy circle is placed relative to the
        // layer whose id is "route-layer".
        style.addLayer(locationLayer)
        style.addLayerAbove(accuracyCircleLayer, "route-layer")
    }

    override fun initSources(style: Style) {
        style.addSource(geoJsonSource(LOCATION_SOURCE))
    }

    /**
     * The icon image is refreshed on every fix so that a change in detach state shows up without a
     * separate event.
     */
    override fun onLocationUpdated(location: Location) {
        updateLocationIconName(iconName)

        val latLng = location.latLng
        // Heading first, then the last drawn bearing, then 0, so a fix without a heading keeps the
        // icon's current orientation.
        val bearing = location.heading?.toFloat() ?: lastUsedViewModel?.bearing ?: 0F

        // Fall back to the maximum accuracy circle if the accuracy is unknown
        val accuracy: Length = location.accuracy ?: Length.fromMeters(MAX_ACCURACY_CIRCLE_DIAMETER_METERS)

        // Set speed to zero if not set
        val speed: Speed = location.speed ?: Speed.ZERO

        updateViewModel(
            ViewModel(
                latLng,
                bearing,
                accuracy,
                speed
            )
        )
    }

    /**
     * A fix that arrives mid-animation continues from the frame currently shown rather than
     * jumping. On the first update there is no previous frame, so the animation runs from the new
     * value to itself.
     */
    private fun updateViewModel(viewModel: ViewModel) {
        lastUsedViewModel = locationAnimator?.getAnimatedValue() as? ViewModel
        // The old animator is cancelled before being replaced, so two animators never write the
        // source at the same time.
        locationAnimator?.cancel()
        locationAnimator = ValueAnimator
            .ofObject(
                ViewModelEvaluator(),
                lastUsedViewModel ?: viewModel,
                viewModel
            )
            .apply {
                this.duration = animationDuration.milliseconds()
                this.interpolator = this@LocationLayer.interpolator
                addUpdateListener(this@LocationLayer)
                start()
            }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only ViewModel values are drawn; any other animated value ends the frame early.
        val viewModel = animation.animatedValue as? ViewModel ?: return

        lastUsedViewModel = viewModel

        // Builds one point feature, note the longitude-first order, and stores the bearing under
        // the property that iconRotate reads.
        val locationSource = Feature
            .fromGeometry(Point.fromLngLat(viewModel.latLng.longitude, viewModel.latLng.latitude))
            .apply { addProperty(ROTATION, JsonPrimitive(viewModel.bearing)) }
            .let { FeatureCollection.fromFeature(it) }
        updateSource(LOCATION_SOURCE, locationSource)
        // Recomputed on every frame because the pixel size of a meter changes with zoom and
        // latitude.
        accuracyLayer?.circleRadius(calculateZoomLevelRadius(viewModel))
    }

    private fun updateSource(sourceId: String, featureCollection: FeatureCollection) {
        mapboxMap?.getStyle { style: Style ->
            val source = style.getSource(sourceId) as GeoJsonSource?
            source?.featureCollection(featureCollection)
        }
    }

    /**
     * Converts the accuracy in meters, capped at 75, into a pixel radius. For example, 30 m at 0.5
     * m/px gives 60 px, and 200 m is capped to 75 m, giving 150 px.
     */
    private fun calculateZoomLevelRadius(viewModel: ViewModel): Double {
        val map = mapboxMap
        return if (map != null) {
            val metersPerPixel = map.getMetersPerPixelAtLatitude(viewModel.latLng.latitude)
            min(
                viewModel.accuracy.meters(),
                MAX_ACCURACY_CIRCLE_DIAMETER_METERS
            ) / metersPerPixel
        } else {
            // With no map there is no scale, so the circle gets radius 0.
            0.0
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        updateLocationIconName(iconName)
    }

    /**
     * The image is set only when it differs, which avoids redundant style writes and log lines on
     * every fix.
     */
    private fun updateLocationIconName(iconName: String) {
        val locationLayer = layer
        if (locationLayer != null && locationLayer.iconImage != iconName) {
            GMLog.d("Applying location icon [$iconName]")
            locationLayer.iconImage(iconName)
        }
    }

    private val iconName: String
        get() = when (navigationIconMode) {
            IconMode.NAVIGATING_DETACHED -> LOCATION_DETACHED_ICON
            IconMode.NAVIGATING_PLAIN -> LOCATION_NAVIGATION_ICON
        }

    /**
     * Only two modes are possible, and both are navigation icons; the detach flag alone selects
     * between them.
     */
    private val navigationIconMode: IconMode
        get() = if (detachStateProvider.detached) IconMode.NAVIGATING_DETACHED else IconMode.NAVIGATING_PLAIN

    /**
     * Adapter class which is used to interpolate map values between locations.
     */
    private data class ViewModel(
        val latLng: LatLng,
        val bearing: Float,
        val accuracy: Length,
        val speed: Speed
    )

    /**
     * Latitude and longitude are blended linearly; for example, fraction 0.25 from latitude 10 to
     * 12 gives 10.5. Accuracy is blended the same way, bearing takes the shorter arc, and speed
     * jumps straight to the end value.
     */
    private inner class ViewModelEvaluator : TypeEvaluator<ViewModel> {
        override fun evaluate(fraction: Float, startValue: ViewModel, endValue: ViewModel): ViewModel {
            return ViewModel(
                LatLng(
                    startValue.latLng.latitude + (endValue.latLng.latitude - startValue.latLng.latitude) * fraction,
                    startValue.latLng.longitude + (endValue.latLng.longitude - startValue.latLng.longitude) * fraction
                ),
                calculateBearing(fraction, startValue.bearing, endValue.bearing),
                Length.fromMeters(
                    startValue.accuracy.meters() * (1f - fraction) + endValue.accuracy.meters() * fraction
                ),
                endValue.speed
            )
        }

        /**
         * Calculates the bearing between startBearing and endBearing, depending on fraction.
         *
         * @param fraction     value used to describe how much the calculated bearing will be closer to start or end locations.
         * @param startBearing used at the start position.
         * @param endBearing   used at the end position.
         * @return The resulting bearing.
         */
        private fun calculateBearing(fraction: Float, startBearing: Float?, endBearing: Float): Float {
            // When the gap exceeds 180°, 360 is added to the smaller bearing so the blend takes
            // the short way round. For example, 350 to 10 becomes 350 to 370, and at fraction 0.5
            // that gives 360, which % 360 turns into 0.
            return if (startBearing != null) {
                var updatedStartBearing: Float = startBearing
                var updatedEndBearing = endBearing
                if (abs(updatedStartBearing - updatedEndBearing) > 180) {
                    if (updatedStartBearing > updatedEndBearing) {
                        updatedEndBearing += 360f
                    } else {
                        updatedStartBearing += 360f
                    }
                }
                (Geodesy.toDegrees(
                    Geodesy.toRadians(updatedStartBearing.toDouble()) * (1.0 - fraction)
                            + Geodesy.toRadians(updatedEndBearing.toDouble()) * fraction
                )).toFloat() % 360
            } else {
                // With no start bearing, the icon snaps directly to the end bearing.
                endBearing
            }
        }
    }

    /**
     * Only the location layer id and the two update rates are visible outside the class.
     */
    companion object {
        const val LOCATION_LAYER = "location-navigation-layer"
        private const val ACCURACY_LAYER = "accuracy-layer"
        private const val LOCATION_SOURCE = "location-source"

        // name of the drawable we use
        private const val LOCATION_NAVIGATION_ICON = "location-navigation-icon"
        private const val LOCATION_DETACHED_ICON = "location-detached-icon"
        private const val ROTATION = "rotation"
        /**
         * Used as animation durations: each new fix is animated over this time.
         */
        const val UPDATE_RATE_DEFAULT_MS = 1_000L
        const val UPDATE_RATE_NAVIGATING_MS = 500L
        private const val MAX_ACCURACY_CIRCLE_DIAMETER_METERS = 75.0
        private const val ACCURACY_LAYER_CIRCLE_STROKE_WITH = 0.5
        private const val ACCURACY_LAYER_CIRCLE_OPACITY = 0.15
    }
}
