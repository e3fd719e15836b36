/*
 * Draws the device position on a Mapbox map as a rotated symbol plus a translucent accuracy
 * circle, both fed from one GeoJSON source holding a single point feature. Each location fix
 * becomes a ViewModel. That value is either written straight to the source or animated by a
 * ValueAnimator, starting from the marker's current drawn value, while ViewModelEvaluator blends
 * position, bearing and accuracy on each frame. The icon image is picked on every fix from
 * navigation state, route detach state and the route appearance preference, and is pushed to the
 * layer only when its name changes. Navigation start and stop callbacks switch icon size and image
 * between the two styles.
 */
package net.ixdavel.pellatia.feature.navigation.location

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
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.map.route.RouteDrawingType

/**
 * Both map layers read the single feature in LOCATION_SOURCE. The symbol layer turns the feature's
 * rotation property into the icon angle, while the circle radius is set as a layer property in
 * pixels rather than per feature.
 */
class LocationLayer(
        private val navigationSdk: NavigationSdk,
        private val detachStateProvider: RouteDetachStateProvider,
        private val referenceLayer: String,
        private val defaultLocationIcon: Int
) : MapboxLayer(referenceLayer), LocationProvider.LocationUpdateListener, ValueAnimator.AnimatorUpdateListener,
    NavigationEventHandler.OnNavigationStartedListener, NavigationEventHandler.OnNavigationStoppedListener {

    private companion object {
        const val LOCATION_SOURCE = "location-source"
        /**
         * Feature property key written on every update and read by the symbol layer's iconRotate
         * expression.
         */
        const val ROTATION = "rotation"

        /**
         * Drawable name prefix; with a speed suffix it forms names such as
         * ic_location_navigation_40, which addImages looks up.
         */
        const val RESOURCE_NAME_PREFIX = "ic_location_navigation"
        const val LOCATION_ICON = "location-icon"
        const val LOCATION_NAVIGATION_ICON = "location-navigation-icon"
        const val LOCATION_DETACHED_ICON = "location-detached-icon"
        const val LOCATION_LAYER = "location-navigation-layer"
        const val ACCURACY_LAYER = "accuracy-layer"
        const val UPDATE_RATE_NAVIGATING_MS = 500L
        const val UPDATE_RATE_DEFAULT_MS = 1000L
        /**
         * Cap in meters on the accuracy used for the circle radius, and also the accuracy assumed
         * when a fix carries none, so such a fix draws the largest circle.
         */
        const val MAX_ACCURACY_CIRCLE_DIAMETER_METERS = 75.0

        const val SETTINGS_DISABLE_LOCATION_ANIMATOR = "settings-disable-location-animator"
    }

    /**
     * Read from preferences on every access, so changing the setting takes effect on the next fix
     * without recreating the layer.
     */
    private val disableLocationAnimator
        get() = PreferenceManager.getBoolean(SETTINGS_DISABLE_LOCATION_ANIMATOR)

    /**
     * Last ViewModel drawn or targeted; supplies the fallback bearing, the speed for speed icons
     * and the value replayed by onCameraIdle.
     */
    private var lastUsedViewModel: ViewModel? = null

    private fun getAnimationDuration() = Duration.fromMilliseconds(
        if (navigationSdk.navigationActive) {
            UPDATE_RATE_NAVIGATING_MS
        } else {
            UPDATE_RATE_DEFAULT_MS
        }
    )

    /**
     * Linear motion while navigating keeps chained moves from slowing at each fix; outside
     * navigation each move eases in and out.
     */
    private fun getInterpolator(): Interpolator = if (navigationSdk.navigationActive) {
        LinearInterpolator()
    } else {
        AccelerateDecelerateInterpolator()
    }

    private enum class IconMode {
        DEFAULT,
        NAVIGATING_PLAIN,
        NAVIGATING_SPEED,
        NAVIGATING_DETACHED
    }

    /**
     * Recomputed on each read, so it reflects preference and navigation changes made since the
     * last fix.
     */
    private val iconName: String
        get() = when (navigationIconMode) {
            IconMode.NAVIGATING_PLAIN -> LOCATION_NAVIGATION_ICON
            IconMode.NAVIGATING_DETACHED -> LOCATION_DETACHED_ICON
            // Falls back to zero speed, which picks location-navigation-icon-0, before any fix has
            // been stored.
            IconMode.NAVIGATING_SPEED -> getNavigationIconBySpeed(lastUsedViewModel?.speed ?: Speed.ZERO)
            IconMode.DEFAULT -> LOCATION_ICON
        }

    /**
     * Checks run in order: not navigating wins over detachment, and detachment wins over the
     * rainbow route setting, so a detached route shows the detached icon whatever the appearance
     * choice.
     */
    private val navigationIconMode: IconMode
        get() = when {
            !navigationSdk.navigationActive -> IconMode.DEFAULT
            detachStateProvider.detached -> IconMode.NAVIGATING_DETACHED
            PreferenceManager.getInt(
                    R.string.key_settings_route_appearance_selection
            ) == RouteDrawingType.RAINBOW.value -> IconMode.NAVIGATING_SPEED
            else -> IconMode.NAVIGATING_PLAIN
        }

    /**
     * Snapshot animated as one value: position, icon bearing in degrees, accuracy and speed.
     */
    private data class ViewModel(
        val latLng: LatLng,
        val bearing: Float,
        val accuracy: Length,
        val speed: Speed
    )

    /**
     * Icon name last pushed to LOCATION_LAYER; lets updateLocationIconName skip repeated
     * setProperty calls for the same image.
     */
    private var currentIconImage: String? = null
    private var locationAnimator: ValueAnimator? = null

    override fun addImages() {
        super.addImages()

        addImage(LOCATION_NAVIGATION_ICON, R.drawable.ic_location_navigation)
        addImage(LOCATION_DETACHED_ICON, R.drawable.ic_location_detached)
        addImage(LOCATION_ICON, defaultLocationIcon)

        // Speed related navigation icons
        for (speed in 0..200 step 10) {
            val iconName = "${RESOURCE_NAME_PREFIX}_$speed"
            val resourceId = ResourceUtils.getDrawableResIdByName(context, iconName)
            if (resourceId != 0) {
                ContextCompat.getDrawable(context, resourceId)?.let {
                    addImage("$LOCATION_NAVIGATION_ICON-$speed", it)
                }
            } else {
                GMLog.w("$iconName not found")
            }
        }
    }

    override fun initLayers() {
        // The icon image is the name resolved at this moment, and later changes go through
        // setProperty. Rotation is read per feature with map alignment, so the icon turns with the
        // map.
        val layer = SymbolLayer(LOCATION_LAYER, LOCATION_SOURCE)
            .withProperties(
                iconImage(iconName),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                iconAllowOverlap(true),
                iconIgnorePlacement(true),
                iconRotate(
                    get(ROTATION)
                ),
                iconSize(iconSizeExpression)
            )
        // Must come before the accuracy layer, which is placed relative to LOCATION_LAYER and so
        // needs that layer to exist already.
        addLayerAbove(layer, referenceLayer)

        // Matches the image just given to the layer, so the first fix does not push it again.
        currentIconImage = iconName

        val accuracyLayer = CircleLayer(ACCURACY_LAYER, LOCATION_SOURCE)
            .withProperties(
                circleColor(ResourceUtils.getColorString(context, R.color.location_accuracy)),
                circleOpacity(0.15f),
                circlePitchAlignment(Property.CIRCLE_PITCH_ALIGNMENT_MAP),
                circleStrokeWidth(0.5f),
                circleStrokeColor(ResourceUtils.getColorString(context, R.color.location_accuracy))
            )
        // Placed below the marker so the circle draws beneath the icon.
        addLayerBelow(accuracyLayer, LOCATION_LAYER)
    }

    override fun initSources() {
        addSource(LOCATION_SOURCE)
    }

    override fun onLocationUpdated(location: Location) {
        // Runs before the NaN check, so even a rejected fix still refreshes the icon for the
        // current navigation state.
        updateLocationIconName(iconName)

        // Only latitude is tested; such a fix is reported and is neither stored nor drawn.
        if (location.latLng.latitude.isNaN()) {
            GMAnalytics.postError(Exception("LocationLayer receives NaN LatLng - ${location.latLng}"))
            return
        }

        // A fix without heading keeps the previous bearing, or 0 before any fix. Missing accuracy
        // uses the 75 m cap, and missing speed uses zero.
        val viewModel = ViewModel(
                location.latLng,
                location.heading?.toFloat() ?: lastUsedViewModel?.bearing ?: 0.0f,
                location.accuracy ?: Length.fromMeters(MAX_ACCURACY_CIRCLE_DIAMETER_METERS),
                location.speed ?: Speed.ZERO
        )


        if (disableLocationAnimator) {
            // An animator left from before is dropped, so neither its frames nor its last value
            // move the marker back from this fix.
            locationAnimator?.cancel()
            // Clearing it also makes the next animated update start at its target, since
            // updateViewModel reads the start value from this animator.
            locationAnimator = null
            lastUsedViewModel = viewModel
            val feature = MapboxEntityConverter.convertToFeature(viewModel.latLng)
            feature.addNumberProperty(ROTATION, viewModel.bearing)
            val geoJson = FeatureCollection.fromFeature(feature)
            updateSource(LOCATION_SOURCE, geoJson)
            // Radius is in pixels for the current zoom, not in meters; see
            // calculateZoomLevelRadius.
            mapboxMapDelegate?.setProperty(
                ACCURACY_LAYER,
                "circle-radius",
                number(
                    literal(calculateZoomLevelRadius(viewModel))
                )
            )
        } else {
            updateViewModel(viewModel)
        }
    }

    /**
     * The accuracy radius is in pixels and depends on the camera's scale, so once the camera
     * settles the last value is redrawn. A running animation already recomputes the radius on
     * every frame.
     */
    override fun onCameraIdle() {
        if (locationAnimator?.isRunning != true) {
            lastUsedViewModel?.let { updateViewModel(it) }
        }

    }

    /**
     * Starts from the value the running or finished animator last produced, so an interrupted move
     * continues from where the marker is drawn instead of jumping. With no animator, the start
     * equals the target and the marker is placed at once.
     */
    private fun updateViewModel(viewModel: ViewModel) {
        lastUsedViewModel = locationAnimator?.animatedValue as? ViewModel
        // The start value is read above before this cancel, so it comes from the old animator.
        locationAnimator?.cancel()

        val latLngEvaluator = ViewModelEvaluator()
        locationAnimator = ValueAnimator
            .ofObject(latLngEvaluator, lastUsedViewModel ?: viewModel, viewModel)
            .apply {
                duration = getAnimationDuration().inWholeMilliseconds()
                interpolator = getInterpolator()
                addUpdateListener(this@LocationLayer)
                start()
            }
    }

    /**
     * Runs on each animator frame. It stores the frame as lastUsedViewModel, writes the
     * interpolated point and rotation into the source, and recomputes the accuracy radius.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? ViewModel)?.let { viewModel ->
            lastUsedViewModel = viewModel

            val feature = MapboxEntityConverter.convertToFeature(viewModel.latLng)
            feature.addNumberProperty(ROTATION, viewModel.bearing)
            val geoJson = FeatureCollection.fromFeature(feature)
            updateSource(LOCATION_SOURCE, geoJson)
            mapboxMapDelegate?.setProperty(
                ACCURACY_LAYER,
                "circle-radius",
                number(
                    literal(calculateZoomLevelRadius(viewModel))
                )
            )
        }
    }

    /**
     * Converts accuracy in meters to screen pixels: 20 m at 0.5 m/px gives 40 px, while 200 m is
     * capped to 75 m and gives 150 px. Without a map delegate the radius is 0.
     */
    private fun calculateZoomLevelRadius(viewModel: ViewModel): Float {
        return (
            mapboxMapDelegate?.getMetersPerPixelAtLatitude(viewModel.latLng.latitude)?.let {
                (viewModel.accuracy.inMeters().coerceAtMost(MAX_ACCURACY_CIRCLE_DIAMETER_METERS) / it)
            } ?: 0.0
            ).toFloat()
    }

    /**
     * Speed is not interpolated: every frame carries the target speed, so speed icons switch at
     * the start of a move.
     */
    private inner class ViewModelEvaluator : TypeEvaluator<ViewModel> {

        override fun evaluate(fraction: Float, startValue: ViewModel, endValue: ViewModel): ViewModel {
            return ViewModel(
            calculateLatLng(startValue, endValue, fraction).takeIf {
                    !it.longitude.isNaN() && !it.latitude.isNaN()
                } ?: endValue.latLng,
            calculateBearing(fraction, startValue.bearing, endValue.bearing),
            Length.fromMeters(
                startValue.accuracy.inMeters() * (1 - fraction) + endValue.accuracy.inMeters() * fraction),
                endValue.speed
            )
        }

        /**
         * Plain linear interpolation of each coordinate: latitude 10 to 20 at fraction 0.3 gives
         * 13.
         */
        private fun calculateLatLng(startValue: ViewModel, endValue: ViewModel, fraction: Float): LatLng {
            return LatLng(
                startValue.latLng.latitude
                +
                    (endValue.latLng.latitude - startValue.latLng.latitude)
                    * fraction,
                startValue.latLng.longitude
                +
                    (endValue.latLng.longitude - startValue.latLng.longitude)
                    * fraction
            )
        }

        private fun calculateBearing(fraction: Float, previousHeading: Float?, newHeading: Float): Float {
            return if (previousHeading != null) {
                var previousHeadingOrConsidered: Float = previousHeading
                var newHeadingOrConsidered = newHeading

                // Unwrap across the 0/360 boundary so the interpolation takes the shorter way
                if (abs(previousHeadingOrConsidered - newHeadingOrConsidered) > 180) {
                    // Example: 350 to 10 differ by 340, so 10 becomes 370 and the turn runs 350,
                    // 360, 370. Going from 10 to 350 instead turns the start into 370.
                    if (previousHeadingOrConsidered > newHeadingOrConsidered) {
                        newHeadingOrConsidered += 360
                    } else {
                        previousHeadingOrConsidered += 360
                    }
                }

                // Converting to radians and back is linear, so this equals blending in degrees:
                // 350 to 370 at fraction 0.5 gives 360.
                val heading =
                    Geodesy.toDegrees(
                        (1 - fraction.toDouble()) * Geodesy.toRadians(previousHeadingOrConsidered.toDouble()) + fraction * Geodesy.toRadians(
                            newHeadingOrConsidered.toDouble()
                        )
                    )

                // Folds unwrapped results back below 360: 360 becomes 0, and 365 becomes 5.
                heading.toFloat() % 360
            } else {
                newHeading
            }
        }
    }

    /**
     * While navigating, icon size grows linearly from 0.5 at zoom 13.5 to 1.0 at zoom 16.5, so
     * zoom 15 gives 0.75; outside that range the size holds at the end values. Otherwise the size
     * is a fixed 1.0.
     */
    private val iconSizeExpression: Expression
        get() {
            return if (navigationSdk.navigationActive) {
                interpolate(
                    linear(),
                    Expression.zoom(),
                    Expression.stop(13.5f, 0.5f),
                    Expression.stop(16.5f, 1.0f)
                )
            } else {
                literal(1.0f)
            }
        }

    override fun onNavigationStarted(routable: Routable) {
        // Layer properties set in initLayers are fixed values, so size and icon are pushed again
        // when the navigation mode changes.
        mapboxMapDelegate?.setProperty(LOCATION_LAYER, "icon-size", iconSizeExpression)
        updateLocationIconName(iconName)
    }

    override fun onNavigationStopped() {
        mapboxMapDelegate?.let {
            it.setProperty(LOCATION_LAYER, "icon-size", iconSizeExpression)
            // Set directly rather than through updateLocationIconName, and only when a map
            // delegate exists, so currentIconImage stays in step with what the layer shows.
            it.setProperty(LOCATION_LAYER, "icon-image", image(literal(LOCATION_ICON)))
            currentIconImage = LOCATION_ICON
        }
    }

    private fun updateLocationIconName(iconName: String) {
        // Skipping unchanged names avoids a style property update on every fix, since
        // onLocationUpdated calls this each time.
        if (currentIconImage != iconName) {
            gmLogDebug { "Applying location icon [$iconName]" }
            mapboxMapDelegate?.setProperty(LOCATION_LAYER, "icon-image", image(literal(iconName)))
            currentIconImage = iconName
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Forces the next updateLocationIconName to push its icon, as no cached name can match.
        currentIconImage = null
    }

    /**
     * Rounds km/h to the nearest 10 and caps the result at 200: 37 km/h gives
     * location-navigation-icon-40, and 250 km/h gives location-navigation-icon-200.
     */
    private fun getNavigationIconBySpeed(speed: Speed) = "$LOCATION_NAVIGATION_ICON-${((speed.inKmh() / 10).roundToInt() * 10).coerceAtMost(200)}"

}
