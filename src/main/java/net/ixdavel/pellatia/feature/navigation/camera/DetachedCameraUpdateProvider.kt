/*
 * Builds a fixed-view camera update centered on the current location and using its heading. The
 * module selects it while the map is detached from the route.
 */
package net.ixdavel.pellatia.feature.navigation.camera

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider

class DetachedCameraUpdateProvider(
    private val locationRepository: LocationRepository,
    private val paddingProvider: PaddingProvider
) : CameraUpdateProvider {

    override fun getCameraUpdate(): CameraUpdate {
        // A missing location throws instead of producing a fallback update, so an update can only
        // be requested once a location exists.
        val location = locationRepository.location
            ?: throw Exception("No current location available for camera update")

        // Zoom 16.5 and tilt 40 are fixed values. The update is dismissible and has a two-second
        // duration.
        return CameraUpdate(
            latLng = location.latLng,
            zoom = 16.5,
            tilt = 40.0,
            bearing = location.heading,
            dismissible = true,
            duration = Duration.fromSeconds(2),
            padding = paddingProvider.padding
        )
    }
}
