/*
 * Builds a navigation camera by wiring prediction-based location, heading, tilt and zoom providers
 * into a detach-aware update provider, which a scheduling handler then uses. The providers and the
 * handler are created once, in init. After that, every public member either forwards to the
 * handler (tracking state, start and stop, listener registration) or pulls a single update
 * straight from the provider. The secondary constructors only fill in the default update rate, the
 * default zoom steps, or both.
 */
package net.ixdavel.multiplatform.navigation.ui.camera

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.camera.heading.PredictionHeadingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.location.PredictionCameraLocationProvider
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.StatefulManeuverAwareTiltProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.GenericNavigationZoomProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.RoutingEventAwareZoomProvider

/**
 * updateRate reaches DetachAwareCameraUpdateProvider, where it is both how far ahead the camera
 * location is predicted and the animation duration of each on-route update.
 */
open class BaseCameraComponent(
    navigationSdk: NavigationSdk,
    paddingProvider: PaddingProvider,
    updateRate: Duration,
    zoomSteps: List<GenericNavigationZoomProvider.ZoomStep>,
) {
    /**
     * The location provider is the only consumer of this time source.
     */
    private val timeProvider = BaseCameraComponentTimeProvider()

    private val cameraUpdateProvider: CameraUpdateProvider

    val navigationCameraHandler: NavigationCameraHandler

    init {
        // All four providers get the same 55 km/h speed, and the tilt and zoom providers also
        // share the same 300 m length, so changing one without the others makes them disagree.
        val locationProvider = PredictionCameraLocationProvider(
            navigationSdk,
            timeProvider,
            Speed.fromKmh(55.0),
        )
        val headingProvider = PredictionHeadingProvider(
            navigationSdk.onRoutePredictor,
            navigationSdk.speedTracker,
            Speed.fromKmh(55.0),
        )
        val tiltProvider =
            StatefulManeuverAwareTiltProvider(
                navigationSdk,
                Length.fromMeters(300.0),
                Speed.fromKmh(55.0),
            )
        val zoomProvider =
            RoutingEventAwareZoomProvider(
                GenericNavigationZoomProvider(zoomSteps),
                navigationSdk,
                Length.fromMeters(300.0),
                Speed.fromKmh(55.0),
            )

        // This needs every provider above to exist already, and the handler below needs this, so
        // the order of the init block is fixed.
        cameraUpdateProvider =
            DetachAwareCameraUpdateProvider(
                navigationSdk,
                locationProvider,
                headingProvider,
                zoomProvider,
                tiltProvider,
                paddingProvider,
                updateRate,
            )

        // The handler gets a fixed 250 ms, separate from updateRate, so the update rate does not
        // change it.
        navigationCameraHandler =
            SchedulingCameraHandler(
                cameraUpdateProvider,
                Duration.fromMilliseconds(250),
            )
    }

    /**
     * Each secondary constructor delegates to the primary one, so the same init block runs
     * whichever constructor is used.
     */
    constructor(
        navigationSdk: NavigationSdk,
        paddingProvider: PaddingProvider,
        updateRate: Duration,
    ) : this(navigationSdk, paddingProvider, updateRate, GenericNavigationZoomProvider.ZOOM_STEPS)

    constructor(
        navigationSdk: NavigationSdk,
        paddingProvider: PaddingProvider,
        zoomSteps: List<GenericNavigationZoomProvider.ZoomStep>,
    ) : this(navigationSdk, paddingProvider, DEFAULT_UPDATE_RATE, zoomSteps)

    constructor(
        navigationSdk: NavigationSdk,
        paddingProvider: PaddingProvider,
    ) : this(
        navigationSdk,
        paddingProvider,
        DEFAULT_UPDATE_RATE,
        GenericNavigationZoomProvider.ZOOM_STEPS,
    )

    /**
     * runCatching turns any exception into null, including the one thrown when the user is off
     * route and no location is known.
     */
    fun getCameraUpdate(): CameraUpdate? {
        return runCatching { cameraUpdateProvider.getCameraUpdate() }.getOrNull()
    }

    /**
     * This is read from the handler on every access, so it reflects start and stop calls made
     * directly on navigationCameraHandler too.
     */
    val cameraTrackingActive get() = navigationCameraHandler.cameraTrackingActive

    fun startCameraTracking() {
        navigationCameraHandler.startCameraTracking()
    }

    fun stopCameraTracking() {
        navigationCameraHandler.stopCameraTracking()
    }

    fun addCameraUpdateListener(cameraUpdateListener: NavigationCameraHandler.CameraUpdateListener) {
        navigationCameraHandler.addCameraUpdateListener(cameraUpdateListener)
    }

    fun removeCameraUpdateListener(cameraUpdateListener: NavigationCameraHandler.CameraUpdateListener) {
        navigationCameraHandler.removeCameraUpdateListener(cameraUpdateListener)
    }

    fun addCameraTrackingListener(cameraTrackingListener: NavigationCameraHandler.CameraTrackingListener) {
        navigationCameraHandler.addCameraTrackingListener(cameraTrackingListener)
    }

    fun removeCameraTrackingListener(cameraTrackingListener: NavigationCameraHandler.CameraTrackingListener) {
        navigationCameraHandler.removeCameraTrackingListener(cameraTrackingListener)
    }

    companion object {
        const val PADDING_TOP_RATIO = 0.4f

        /**
         * Used by the secondary constructors that take no updateRate.
         */
        val DEFAULT_UPDATE_RATE = Duration.fromSeconds(2)
    }
}
