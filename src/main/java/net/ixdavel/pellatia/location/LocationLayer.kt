/*
 * Draws the user's position on a Mapbox map as a rotated arrow icon above a translucent accuracy
 * circle, and animates between successive location fixes. Each fix becomes a ViewModel, and
 * updateViewModel animates to it from the frame currently on screen using ViewModelEvaluator.
 * Every animation frame replaces the single GeoJSON source with one point that carries its
 * bearing, then recomputes the circle's pixel radius. The icon depends on navigation state, route
 * detachment and the travel-speed preference, and is reapplied only when its name differs from
 * currentIconImage. Navigation state also picks the icon size, the animation duration and the
 * interpolator.
 */
package net.ixdavel.pellatia.location

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.image
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.number
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circlePitchAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

import kotlin.math.abs
import kotlin.math.roundToInt

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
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
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager

/**
 * Layer displaying the user's position on the map
 *
 * @param navigationSdk The navigation Sdk.
 * @param detachStateProvider tells whether the user is detached from the route
 * @param referenceLayer beneath which layer the location layer is drawn
 */
internal class LocationLayer(
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider,
    private val referenceLayer: String
) : MapboxLayer(),
    LocationProvider.LocationUpdateListener,
    ValueAnimator.AnimatorUpdateListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * The duration is 500 ms while navigating and 1000 ms otherwise. It is read each time an
     * animation starts, so a change in navigation state applies from the next update.
     */
    private val animationDuration: Duration
        get() = Duration.fromMilliseconds(
            if (navigationSdk.navigationActive) {
                UPDATE_RATE_NAVIGATING_MS
            } else {
                UPDATE_RATE_DEFAULT_MS
            }
        )

    /**
     * A new interpolator instance is created on every read: linear while navigating,
     * accelerate-decelerate otherwise.
     */
    private val interpolator: Interpolator
        get() = if (navigationSdk.navigationActive) {
            LinearInterpolator()
        } else {
            AccelerateDecelerateInterpolator()
        }

    /**
     * Resolves one of the image names registered in addImages. In speed mode it uses the last
     * displayed speed, or zero before any frame exists, which selects the "-0" icon.
     */
    private val iconName: String
        get() {
            return when (navigationIconMode) {
                IconMode.DEFAULT -> LOCATION_ICON
                IconMode.NAVIGATING_DETACHED -> LOCATION_DETACHED_ICON
                IconMode.NAVIGATING_SPEED -> getNavigationIconBySpeed(
                    lastUsedViewModel?.speed ?: Speed.ZERO
                )
                IconMode.NAVIGATING_PLAIN -> LOCATION_NAVIGATION_ICON
            }
        }

    /**
     * The precedence is: not navigating overrides everything, then route detachment, then the
     * travel-speed preference. The preference is read on every access, so a settings change shows
     * on the next location update.
     */
    private val navigationIconMode
        get() =
            if (!navigationSdk.navigationActive) {
                IconMode.DEFAULT
            } else if (detachStateProvider.detached) {
                IconMode.NAVIGATING_DETACHED
            } else {
                if (PreferenceManager.getBoolean(R.string.key_settings_navigation_route_color_travel_speed)) {
                    IconMode.NAVIGATING_SPEED
                } else {
                    IconMode.NAVIGATING_PLAIN
                }
            }

    /**
     * While navigating, the icon scales linearly with zoom from half size at 13.5 to full size at
     * 16.5; for example, zoom 15 gives 0.75. Outside that range Mapbox interpolate holds the
     * nearest stop's value.
     */
    private val iconSizeExpression: Expression
        get() {
            return if (navigationSdk.navigationActive) {
                interpolate(
                    linear(), zoom(),
                    stop(13.5f, 0.5f),
                    stop(16.5f, 1.0f)
                )
            } else {
                literal(1.0f)
            }
        }

    /**
     * Kept so that a new fix can read the frame currently shown and cancel the running animation.
     */
    private var locationAnimator: ValueAnimator? = null
    /**
     * The name of the icon last applied to the layer. It is null after onDestroy, so the next
     * updateLocationIconName call always sets the property.
     */
    private var currentIconImage: String? = null
    /**
     * The last frame written to the map. It supplies the fallback bearing and speed, and the start
     * of the next animation.
     */
    private var lastUsedViewModel: ViewModel? = null


    override fun addImages() {
        super.addImages()
        addImage(
            LOCATION_NAVIGATION_ICON,
            R.drawable.ic_location_navigation
        )
        addImage(
            LOCATION_DETACHED_ICON,
            R.drawable.ic_location_detached
        )
        addImage(
            LOCATION_ICON,
            R.drawable.ic_location
        )
        // Probes 21 drawables, for 0 to 200 km/h in steps of 10, and registers them as names such
        // as "location-navigation-icon-50", matching getNavigationIconBySpeed. A missing drawable
        // is logged and skipped, so that speed has no image.
        for (i in 0..20) {
            val name = RESOURCE_NAME_PREFIX + "_" + i * 10
            val resId = ResourceUtils.getDrawableResIdByName(context, name)
            if (resId != 0) {
                val drawable = ContextCompat.getDrawable(context, resId)
                if (drawable != null) {
                    addImage(LOCATION_NAVIGATION_ICON + "-" + i * 10, drawable)
                }
            } else {
                GMLog.w("$name not found")
            }
        }
    }

    /**
     * The symbol layer is inserted below referenceLayer, then the circle below the symbol layer,
     * so the accuracy circle sits under the arrow. Rotation is read per feature from the ROTATION
     * property. Map rotation alignment keeps the arrow on its geographic heading when the map
     * turns.
     */
    override fun initLayers() {
        // draw location arrow
        addLayerBelow(
            SymbolLayer(
                LOCATION_LAYER,
                LOCATION_SOURCE
            ).withProperties(
                iconImage(iconName),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                iconAllowOverlap(true),
                iconIgnorePlacement(true),
                iconRotate(get(ROTATION)),
                iconSize(iconSizeExpression)
            ),
            referenceLayer
        )
        // Records the applied icon so the first location update does not set the same image again.
        // The circle gets no radius here; onAnimationUpdate sets it on every frame.
        currentIconImage = iconName

        // draw accuracy circle below arrow
        addLayerBelow(
            CircleLayer(
                ACCURACY_LAYER,
                LOCATION_SOURCE
            ).withProperties(
                circleColor(ResourceUtils.getColorString(context, R.color.primary)),
                circleOpacity(0.15f),
                circlePitchAlignment(Property.CIRCLE_PITCH_ALIGNMENT_MAP),
                circleStrokeWidth(0.5f),
                circleStrokeColor(ResourceUtils.getColorString(context, R.color.primary))
            ),
            LOCATION_LAYER
        )
    }

    override fun initSources() {
        addSource(LOCATION_SOURCE)
    }

    /**
     * The icon is refreshed before the NaN check, so even a rejected fix updates the
     * mode-dependent icon.
     */
    override fun onLocationUpdated(location: Location) {
        updateLocationIconName(iconName)

        // Only latitude is checked. A fix with a NaN latitude is reported to analytics and never
        // drawn.
        if (location.latLng.latitude.isNaN()) {
            GMAnalytics.postError(Exception("LocationLayer receives NaN LatLng - ${location.latLng}"))
        } else {
            // A missing heading keeps the previous bearing, or 0 on the first fix. Missing
            // accuracy uses the 75 m cap, which draws the largest circle. Missing speed counts as
            // zero.
            val viewModel = ViewModel(
                latLng = location.latLng,
                bearing = location.heading?.toFloat() ?: lastUsedViewModel?.bearing ?: 0f,
                accuracy = location.accuracy ?: Length.fromMeters(MAX_ACCURACY_CIRCLE_DIAMETER_METERS),
                speed = location.speed ?: Speed.ZERO
            )
            updateViewModel(viewModel)
        }
    }

    /**
     * The circle's pixel radius depends on zoom, so it must be recomputed after camera changes.
     * Replaying the last frame starts an animation from that value to itself.
     */
    override fun onCameraIdle() {
        // Update accuracy layer after drastic zoom; a running animation does that on its own
        if (locationAnimator?.isRunning != true) {
            lastUsedViewModel?.let {
                updateViewModel(it)
            }
        }
    }

    /**
     * Captures the frame currently shown before cancelling, so the new animation starts where the
     * marker visibly is instead of jumping. With no animator yet, this yields null, and the
     * animation runs from the new value to itself.
     */
    private fun updateViewModel(viewModel: ViewModel) {
        lastUsedViewModel = locationAnimator?.animatedValue as? ViewModel
        // Cancelling first keeps a superseded animator from writing to the source alongside the
        // new one.
        locationAnimator?.cancel()
        locationAnimator = ValueAnimator.ofObject(
            ViewModelEvaluator(),
            lastUsedViewModel ?: viewModel,
            viewModel
        ).apply {
            this.duration = this@LocationLayer.animationDuration.milliseconds()
            this.interpolator = this@LocationLayer.interpolator
            this.addUpdateListener(this@LocationLayer)
            this.start()
        }
    }

    /**
     * Each frame stores itself as lastUsedViewModel, replaces the whole source with one point
     * feature, and sets circle-radius to a literal pixel value.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val viewModel = animation.animatedValue as? ViewModel ?: return
        lastUsedViewModel = viewModel
        val viewModelSource =
            FeatureCollection.fromFeature(MapboxEntityConverter.convertToFeature(viewModel.latLng).apply {
                addNumberProperty(ROTATION, viewModel.bearing)
            })
        updateSource(LOCATION_SOURCE, viewModelSource)
        mapboxMapDelegate?.setProperty(ACCURACY_LAYER, "circle-radius", number(literal(calculateZoomLevelRadius(viewModel))))
    }

    /**
     * Calculate radius for current zoom level and the accuracy as meter.
     *
     * @return circle radius in pixel relative to latitude and zoom level.
     */
    private fun calculateZoomLevelRadius(viewModel: ViewModel): Float {
        // Divides the accuracy, capped at 75 m, by meters per pixel at that latitude. For example,
        // 30 m at 0.5 m/px gives a 60 px radius. Without a map delegate the result is 0.
        return mapboxMapDelegate?.getMetersPerPixelAtLatitude(viewModel.latLng.latitude)
            ?.let { (viewModel.accuracy.meters().coerceAtMost(MAX_ACCURACY_CIRCLE_DIAMETER_METERS) / it).toFloat() }
            ?: 0f
    }

    /**
     * Switches to the zoom-dependent size and applies the navigation icon at once, rather than
     * waiting for the next fix.
     */
    override fun onNavigationStarted(routable: Routable) {
        mapboxMapDelegate?.setProperty(LOCATION_LAYER, "icon-size", iconSizeExpression)
        updateLocationIconName(iconName)
    }

    /**
     * Restores the fixed size and the default icon directly. currentIconImage changes only when a
     * delegate exists, since the assignment sits inside run.
     */
    override fun onNavigationStopped() {
        mapboxMapDelegate?.run {
            setProperty(LOCATION_LAYER, "icon-size", iconSizeExpression)
            setProperty(LOCATION_LAYER, "icon-image", image(literal(LOCATION_ICON)))
            currentIconImage = LOCATION_ICON
        }
    }

    /**
     * Skipping an identical name avoids setting the layer property on every fix.
     */
    private fun updateLocationIconName(iconName: String) {
        // don't change icon if not needed
        if (currentIconImage == iconName) {
            return
        }
        GMLog.d("Applying location icon [$iconName]")
        mapboxMapDelegate?.setProperty(LOCATION_LAYER, "icon-image", image(literal(iconName)))
        currentIconImage = iconName
    }

    override fun onDestroy() {
        super.onDestroy()
        currentIconImage = null
    }

    private enum class IconMode {
        DEFAULT,
        NAVIGATING_PLAIN,
        NAVIGATING_SPEED,
        NAVIGATING_DETACHED
    }

    /**
     * Getting icon for current travel speed. Only 10km/h rounded steps in icons.
     *
     * @param speed
     * @return Icon name for a given speed.
     */
    private fun getNavigationIconBySpeed(speed: Speed): String {
        // Rounds to the nearest 10 km/h and caps the result at 200. For example, 47 km/h becomes
        // 4.7, which rounds to 5, giving "location-navigation-icon-50"; 230 km/h gives 200.
        val roundedSpeed = ((speed.kmh() / 10).roundToInt() * 10).coerceAtMost(200)
        return "$LOCATION_NAVIGATION_ICON-$roundedSpeed"
    }

    /**
     * An immutable snapshot of one displayed frame, used both as the animation value and as the
     * fallback source for the next fix.
     */
    private data class ViewModel(
        val latLng: LatLng,
        val bearing: Float,
        val accuracy: Length,
        val speed: Speed
    )

    /**
     * Blends latitude, longitude and accuracy linearly. If a blended coordinate is NaN, the end
     * position is used. Bearing takes the shortest turn, and speed jumps straight to the end
     * value.
     */
    private inner class ViewModelEvaluator : TypeEvaluator<ViewModel> {

        override fun evaluate(
            fraction: Float,
            startValue: ViewModel,
            endValue: ViewModel
        ): ViewModel {
            val latitude = startValue.latLng.latitude + (endValue.latLng.latitude -
                    startValue.latLng.latitude) * fraction

            val longitude = startValue.latLng.longitude + (endValue.latLng.longitude -
                    startValue.latLng.longitude) * fraction

            val lng = LatLng(
                latitude = latitude,
                longitude = longitude
            )
            val latLng = if (lng.longitude.isNaN() || lng.latitude.isNaN()) {
                endValue.latLng
            } else {
                lng
            }

            val bearing = calculateBearing(fraction, startValue.bearing, endValue.bearing)
            val accuracy = Length.fromMeters(
                startValue.accuracy.meters() * (1 - fraction) + endValue.accuracy.meters() * fraction
            )

            return ViewModel(
                latLng = latLng,
                bearing = bearing,
                accuracy = accuracy,
                speed = endValue.speed
            )
        }

        private fun calculateBearing(
            fraction: Float,
            previousHeading: Float?,
            newHeading: Float
        ): Float {
            // Returns the new heading unchanged only when no previous heading is supplied.
            if (previousHeading == null) {
                return newHeading
            }
            var previous: Float = previousHeading
            var heading = newHeading
            // Unwraps headings across north so the turn takes the short way. For example, 350 to
            // 10 differs by 340, so the heading becomes 370; at fraction 0.5 that gives 360, which
            // the modulo turns into 0.
            if (abs(previous - heading) > 180) {
                if (previous > heading) {
                    heading += 360f
                } else {
                    previous += 360f
                }
            }

            // Converting to radians and back cancels out; the blend itself is a plain weighted
            // average.
            val previousRadians = Geodesy.toRadians(previous.toDouble())
            val headingRadians = Geodesy.toRadians(heading.toDouble())
            val bearing = previousRadians * (1 - fraction) + headingRadians * fraction

            return Geodesy.toDegrees(bearing).toFloat() % 360
        }
    }

    private companion object {
        /**
         * Caps the accuracy used for the circle radius, and serves as the default accuracy when a
         * fix has none.
         */
        private const val MAX_ACCURACY_CIRCLE_DIAMETER_METERS = 75.0
        private const val UPDATE_RATE_NAVIGATING_MS = 500L
        private const val UPDATE_RATE_DEFAULT_MS = 1000L
        /**
         * The drawables probed in addImages are named with this prefix plus "_" and a multiple of
         * 10.
         */
        private const val RESOURCE_NAME_PREFIX = "ic_location_navigation"
        private const val LOCATION_LAYER = "location-navigation-layer"
        private const val LOCATION_SOURCE = "location-source"
        private const val LOCATION_ICON = "location-icon"
        private const val LOCATION_NAVIGATION_ICON = "location-navigation-icon"
        private const val LOCATION_DETACHED_ICON = "location-detached-icon"
        private const val ACCURACY_LAYER = "accuracy-layer"
        /**
         * The feature property written in onAnimationUpdate and read by the layer's iconRotate
         * expression.
         */
        private const val ROTATION = "rotation"
    }
}
