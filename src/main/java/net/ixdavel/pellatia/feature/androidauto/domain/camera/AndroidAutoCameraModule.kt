/*
 * Wires up the car map's camera. One singleton AndroidAutoCameraHandler is built and offered as
 * both CameraHandler and MapboxCarMapObserver. The named NavigationCameraHandler it listens to is
 * a SchedulingCameraHandler, built from the injected CameraUpdateProvider.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera

import com.mapbox.maps.extension.androidauto.MapboxCarMapObserver
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler
import net.ixdavel.multiplatform.navigation.ui.camera.SchedulingCameraHandler

/**
 * The camera of the car's map: one handler, shared by the session (as map observer) and the
 * screens. Its tracking runs apart from the phone's, so the car's NavigationCameraHandler is named.
 */
@Module
object AndroidAutoCameraModule {
    /**
     * Passed to SchedulingCameraHandler as a Duration of 250 ms.
     */
    private const val NEXT_UPDATE_OFFSET_MS = 250L

    @Provides
    @Singleton
    fun provideAndroidAutoCameraHandler(
        navigationSdk: NavigationSdk,
        locationRepository: LocationRepository,
        @Named(AndroidAutoCameraHandler.NAVIGATION_CAMERA_HANDLER) navigationCameraHandler: NavigationCameraHandler
    ): AndroidAutoCameraHandler = AndroidAutoCameraHandler(navigationSdk, locationRepository, navigationCameraHandler)

    /**
     * Returns the same singleton as the observer binding, so the screens steer the very handler
     * that received the map on attach.
     */
    @Provides
    @Singleton
    fun provideCameraHandler(handler: AndroidAutoCameraHandler): CameraHandler = handler

    /**
     * If this were a separate instance, the screens' handler would never get a map, and all of its
     * camera calls would do nothing.
     */
    @Provides
    @Singleton
    fun provideMapboxCarMapObserver(handler: AndroidAutoCameraHandler): MapboxCarMapObserver = handler

    /**
     * The qualifier keeps this binding apart from any unqualified NavigationCameraHandler, and it
     * is the binding the handler's constructor asks for.
     */
    @Provides
    @Singleton
    @Named(AndroidAutoCameraHandler.NAVIGATION_CAMERA_HANDLER)
    fun provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider: CameraUpdateProvider): NavigationCameraHandler =
        SchedulingCameraHandler(simpleCameraUpdateProvider, Duration.fromMilliseconds(NEXT_UPDATE_OFFSET_MS))
}
