/*
 * Produces camera updates in one of two modes, chosen on each call by whether the navigation state
 * says the user is off route. Off route, the camera is centered on the raw current location with
 * fixed zoom, tilt and duration. On route, it uses the predicted location and provider values, and
 * the zoom is blended with the zoom stored from the previous on-route update. That stored zoom is
 * the only state kept between calls, and only the on-route path writes it.
 */
package net.ixdavel.multiplatform.navigation.ui.camera

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.location.CameraLocationProvider
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider

class DetachAwareCameraUpdateProvider(
    private val navigationSdk: NavigationSdk,
    private val cameraLocationProvider: CameraLocationProvider,
    private val headingProvider: HeadingProvider,
    private val zoomProvider: ZoomProvider,
    private val tiltProvider: TiltProvider,
    private val paddingProvider: PaddingProvider,
    private val updateDuration: Duration,
) : CameraUpdateProvider {
    /**
     * Starts at 16.5 and afterwards holds the zoom of the last on-route update, including 0 after
     * a placeholder update.
     */
    private var currentZoomLevel = DEFAULT_NAVIGATION_ZOOM

    /**
     * A null navigation state or display information counts as on route.
     */
    override fun getCameraUpdate(): CameraUpdate {
        val displayInformation = navigationSdk.navigationState?.displayInformation

        return when (displayInformation?.shouldShowUserOffRoute == true) {
            true -> return createDetachedCameraUpdate()
            false -> return createNavigationCameraUpdate()
        }
    }

    /**
     * Throws when no location is known, and BaseCameraComponent.getCameraUpdate turns that into
     * null. This path leaves currentZoomLevel untouched.
     */
    @Throws(Exception::class)
    private fun createDetachedCameraUpdate(): CameraUpdate {

        val currentLocation = navigationSdk.location ?: throw Exception("No current location available for camera update")
        return CameraUpdate(
            latLng = currentLocation.latLng,
            zoom = DEFAULT_NAVIGATION_ZOOM.toDouble(),
            tilt = 40.0,
            bearing = currentLocation.heading,
            dismissible = true,
            duration = Duration.fromSeconds(2),
            padding = paddingProvider.padding
        )
    }

    /**
     * Storing the zoom here is what lets the next call blend from it.
     */
    private fun createNavigationCameraUpdate(): CameraUpdate {
        val cameraUpdate = createCameraUpdate(updateDuration)
        cameraUpdate.zoom?.let { currentZoomLevel = it.toFloat() }
        return cameraUpdate
    }

    private fun createCameraUpdate(duration: Duration): CameraUpdate {
        val predictedProbe = cameraLocationProvider.getLocation(duration)
        return if (predictedProbe == null) {
            createCameraUpdateForMissingLocation()
        } else {
            // Tilt is fetched first because the zoom calculation depends on it.
            val tilt = tiltProvider.getTilt()
            CameraUpdate(
                predictedProbe.latLng,
                getZoomLevel(predictedProbe, tilt),
                tilt,
                headingProvider.getHeading(predictedProbe),
                true,
                duration,
                paddingProvider.padding
            )
        }
    }

    private fun getZoomLevel(predictedProbe: Location, tilt: Double): Double {
        return getZoomLevel(currentZoomLevel, tilt, predictedProbe.speed)
    }

    /**
     * A tilt of 0 returns the provider zoom minus 1 with no smoothing, and a stored zoom of 0
     * returns the provider zoom unchanged. Otherwise the stored and new zooms are blended, and the
     * blend reads currentZoomLevel, which the only caller also passes as oldZoomLevel. With no
     * speed, the provider gets zero speed and the factor is 0.5. Example: at 17.5 km/h the factor
     * is 0.75, so a stored 16 and a new 18 give 16*0.25 + 18*0.75 = 17.5.
     */
    private fun getZoomLevel(oldZoomLevel: Float, tilt: Double, speed: Speed?): Double {
        val newZoomLevel = zoomProvider.convert(speed ?: Speed.ZERO)
        if (tilt == 0.0) {
            return newZoomLevel - 1
        }
        if (oldZoomLevel == 0f) {
            return newZoomLevel
        }
        val newZoomLevelApplyFactor = if (speed != null) getNewZoomLevelApplyFactor(speed) else 0.5
        return currentZoomLevel * (1 - newZoomLevelApplyFactor) + newZoomLevel * newZoomLevelApplyFactor
    }

    /**
     * Gives 1 (take the new zoom fully) at 10 km/h or below, falling linearly to 0.5 at 25 km/h or
     * above.
     */
    private fun getNewZoomLevelApplyFactor(speed: Speed): Double {
        return 0.5 + 0.5 * (1 - normalizedLerp(
            speed.inKmh(),
            MIN_SPEED_APPLY_ZOOM_LEVEL_FACTOR_KMH,
            MAX_SPEED_APPLY_ZOOM_LEVEL_FACTOR_KMH
        ))
    }

    /**
     * Clamps the result to [0, 1]. Since min is below max here, the division is never by zero.
     */
    private fun normalizedLerp(value: Double, min: Double, max: Double): Double {
        return Math.max(0.0, Math.min(1.0, (value - min) / (max - min)))
    }

    /**
     * A placeholder with zeros at LatLng(0, 0). Its zero zoom resets currentZoomLevel, so the next
     * tilted update skips smoothing.
     */
    private fun createCameraUpdateForMissingLocation(): CameraUpdate {
        return CameraUpdate(
            LatLng(0.0, 0.0),
            0.0,
            0.0,
            0.0,
            true,
            Duration.fromSeconds(1),
            paddingProvider.padding
        )
    }

    private companion object {
        @Deprecated("")
        const val DEFAULT_NAVIGATION_ZOOM: Float = 16.5f

        @Deprecated("")
        const val MAX_APPLY_ZOOM_LEVEL_FACTOR: Double = 0.5

        /**
         * These two speeds bound the range over which the apply factor falls from 1 to 0.5.
         */
        @Deprecated("")
        const val MIN_SPEED_APPLY_ZOOM_LEVEL_FACTOR_KMH: Double = 10.0

        @Deprecated("")
        const val MAX_SPEED_APPLY_ZOOM_LEVEL_FACTOR_KMH: Double = 25.0
    }
}
