/*
 * Builds one CameraUpdate from five providers. The location is asked for updateDuration ahead, so
 * the camera ends up where the vehicle should be when the animation finishes, and the same
 * duration is set on the update. Zoom comes from that location's speed and bearing from the
 * location itself. Tilt and padding are read as they are now.
 */
package net.ixdavel.multiplatform.navigation.ui.camera

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.location.CameraLocationProvider
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider

/**
 * Follows the vehicle: each update looks at the position the vehicle is expected to reach when
 * the camera animation of [updateDuration] ends.
 */
class NavigationCameraUpdateProvider(
    private val cameraLocationProvider: CameraLocationProvider,
    private val headingProvider: HeadingProvider,
    private val zoomProvider: ZoomProvider,
    private val tiltProvider: TiltProvider,
    private val paddingProvider: PaddingProvider,
    private val updateDuration: Duration,
) : CameraUpdateProvider {

    override fun getCameraUpdate(): CameraUpdate {
        // Without a location there is no update, and the exception goes to the caller, as
        // CameraUpdateProvider allows.
        val location = cameraLocationProvider.getLocation(updateDuration)
            ?: throw Exception("No location available for camera update")
        val tilt = tiltProvider.getTilt()
        // A location with no speed is zoomed as if standing still. The bearing may be null, which
        // keeps the current one.
        return CameraUpdate(
            latLng = location.latLng,
            zoom = zoomProvider.convert(location.speed ?: Speed.ZERO),
            tilt = tilt,
            bearing = headingProvider.getHeading(location),
            dismissible = true,
            duration = updateDuration,
            padding = paddingProvider.padding,
        )
    }
}
