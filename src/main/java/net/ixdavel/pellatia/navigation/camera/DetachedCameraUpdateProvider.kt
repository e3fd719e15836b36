/*
 * Builds a camera update that follows the current location at a fixed zoom of 16.5, faces along
 * the location's heading and animates over two seconds. It throws when no location is known. Only
 * the second padding value is non-zero, set to 40% of the display height.
 */
package net.ixdavel.pellatia.navigation.camera

import android.content.Context
import android.view.WindowManager
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider
import net.ixdavel.pellatia.core.common.app.ContextProvider
import kotlin.math.roundToInt

class DetachedCameraUpdateProvider(private val contextProvider: ContextProvider,
                                   private val locationRepository: LocationRepository) : CameraUpdateProvider {

    /**
     * Looked up through the application context on every read, so each update uses the display
     * height at that moment rather than a cached value.
     */
    private val screenHeight: Int
        get() {
            val windowManager = contextProvider.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return windowManager.defaultDisplay.height
        }

    /**
     * Callers must only ask once the repository has a location, because the exception is not
     * caught here. Example: a 2000-pixel-tall display gives 2000 * 0.4 = 800 pixels of padding,
     * rounded to the nearest integer.
     */
    override fun getCameraUpdate(): CameraUpdate {
        val location = locationRepository.getLocation()
                ?: throw Exception("No current location available for camera update")
        return CameraUpdate(location.latLng,
                SCREEN_ZOOM_LEVEL, 40.0, location.heading, true,
                Duration.fromSeconds(CAMERA_UPDATE_DURATION_SECONDS),
                CameraUpdate.Padding(0, (screenHeight * PERCENTAGE_BOTTOM_PADDING).roundToInt(), 0, 0))
    }

    companion object {
        private const val SCREEN_ZOOM_LEVEL = 16.5
        private const val CAMERA_UPDATE_DURATION_SECONDS = 2L
        private const val PERCENTAGE_BOTTOM_PADDING = 0.4
    }
}
