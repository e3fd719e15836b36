/*
 * Wires the navigation camera as singletons. A SchedulingCameraHandler pulls updates from one
 * provider that checks on every request whether the map is detached from the route: if so, it
 * returns the detached update, and otherwise it builds one from the location, heading, zoom, tilt
 * and padding providers. Zoom is a two-layer chain: the routing-event-aware provider is bound
 * under a name and wrapped by the preference-adjusted provider. That wrapper is the unqualified
 * ZoomProvider the active camera receives. Tilt likewise wraps a maneuver-aware provider in a
 * preference layer.
 */
package net.ixdavel.pellatia.feature.navigation.camera

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named
import javax.inject.Singleton

import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraUpdateProvider
import net.ixdavel.multiplatform.navigation.ui.camera.SchedulingCameraHandler
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.location.CameraLocationProvider
import net.ixdavel.multiplatform.navigation.ui.camera.location.PredictionCameraLocationProvider
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.StatefulManeuverAwareTiltProvider
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.GenericNavigationZoomProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.RoutingEventAwareZoomProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.feature.navigation.camera.tilt.PreferenceTiltProvider

@Module
object CameraModule {

    /**
     * The speed values are converted with Speed.fromKmh, distances with Length.fromMeters and the
     * *_MS values with Duration.fromMilliseconds in the providers below.
     */
    private const val MIN_DISTANCE = 300.0
    private const val MIN_SPEED = 55.0
    private const val MAX_SPEED = 55.0
    private const val MAX_MANEUVER_TOP_SPEED = 55.0
    /**
     * Passed as the inclusive range 30..52 to the maneuver-aware tilt provider.
     */
    private const val MIN_TILT_3D_RANGE = 30
    private const val MAX_TILT_3D_RANGE = 52
    /**
     * Handed to the routing-event-aware zoom provider as its ZoomRange.
     */
    private const val MIN_ZOOM = 16.5
    private const val MAX_ZOOM = 17.5
    private const val NEXT_UPDATE_OFFSET_MS = 250L
    private const val UPDATE_DURATION_MS = 1000L

    /**
     * The CameraUpdateProvider parameter resolves to the switching provider built in
     * navigationCameraUpdateProvider, which is the only CameraUpdateProvider binding here. The
     * handler is given a 250 ms offset.
     */
    @Provides
    @Singleton
    fun provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider: CameraUpdateProvider): NavigationCameraHandler =
        SchedulingCameraHandler(simpleCameraUpdateProvider, Duration.fromMilliseconds(NEXT_UPDATE_OFFSET_MS))

    @Provides
    @Singleton
    fun navigationCameraUpdateProvider(
        cameraLocationProvider: CameraLocationProvider,
        headingProvider: HeadingProvider,
        zoomProvider: ZoomProvider,
        tiltProvider: TiltProvider,
        paddingProvider: PaddingProvider,
        routeDetachStateProvider: RouteDetachStateProvider,
        detachedCameraUpdateProvider: DetachedCameraUpdateProvider,
    ): CameraUpdateProvider {

        // Created once with this singleton and reused for every update, with a 1000 ms update
        // duration.
        val activeCameraUpdateProvider = NavigationCameraUpdateProvider(
            cameraLocationProvider,
            headingProvider,
            zoomProvider,
            tiltProvider,
            paddingProvider,
            Duration.fromMilliseconds(UPDATE_DURATION_MS)
        )

        // Switches to the detached camera while the map is detached from the route
        return object : CameraUpdateProvider {
            override fun getCameraUpdate(): CameraUpdate {
                // Checked on every call rather than once, so the camera returns to the active
                // update as soon as detached becomes false.
                return if (routeDetachStateProvider.detached) {
                    detachedCameraUpdateProvider.getCameraUpdate()
                } else {
                    activeCameraUpdateProvider.getCameraUpdate()
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideDetachedCameraUpdateProvider(
        locationRepository: LocationRepository,
        paddingProvider: PaddingProvider
    ): DetachedCameraUpdateProvider {
        return DetachedCameraUpdateProvider(
            locationRepository,
            paddingProvider
        )
    }

    /**
     * Camera location comes from PredictionCameraLocationProvider, configured with MIN_SPEED of 55
     * km/h.
     */
    @Provides
    @Singleton
    fun provideCameraLocationProvider(
        navigationSdk: NavigationSdk,
        timeProvider: TimeProvider
    ): CameraLocationProvider =
        PredictionCameraLocationProvider(navigationSdk, timeProvider, Speed.fromKmh(MIN_SPEED))

    /**
     * The stateful maneuver-aware tilt provider receives 300 m, 55 km/h and the 30..52 range, and
     * PreferenceTiltProvider wraps it.
     */
    @Provides
    @Singleton
    fun provideTiltProvider(
        navigationSdk: NavigationSdk
    ): TiltProvider =
        PreferenceTiltProvider(
            StatefulManeuverAwareTiltProvider(
                navigationSdk,
                Length.fromMeters(MIN_DISTANCE),
                Speed.fromKmh(MAX_SPEED),
                MIN_TILT_3D_RANGE..MAX_TILT_3D_RANGE
            )
        )

    /**
     * The name lets this binding be injected only into the preference wrapper below, leaving the
     * unqualified ZoomProvider binding for that wrapper.
     */
    @Provides
    @Named("RoutingEventAwareZoomProvider")
    @Singleton
    fun providesSpeedToZoomConverter(
        navigationSdk: NavigationSdk
    ): ZoomProvider =
        RoutingEventAwareZoomProvider(
            GenericNavigationZoomProvider(),
            navigationSdk,
            Length.fromMeters(MIN_DISTANCE),
            Speed.fromKmh(MIN_SPEED),
            RoutingEventAwareZoomProvider.ZoomRange(MIN_ZOOM, MAX_ZOOM)
        )

    /**
     * This is the ZoomProvider the active camera update provider receives, so the user's zoom
     * preference applies on top of routing-event-aware zoom.
     */
    @Provides
    @Singleton
    fun providesPreferenceAdjustedZoomProvider(
        @Named("RoutingEventAwareZoomProvider") routingEventAwareZoomProvider: ZoomProvider,
        @ApplicationContext context: Context
    ): ZoomProvider =
        PreferenceAdjustedZoomProvider(routingEventAwareZoomProvider, context)
}
