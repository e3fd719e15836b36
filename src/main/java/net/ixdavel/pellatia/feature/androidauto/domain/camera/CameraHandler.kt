package net.ixdavel.pellatia.feature.androidauto.domain.camera

import net.ixdavel.multiplatform.core.model.LatLng

/**
 * What the car screens ask of the camera of the car's map: follow the navigation or show given
 * places.
 */
interface CameraHandler {

    fun enableCameraTracking()

    fun disableCameraTracking()

    fun moveCameraToLocation(latLng: LatLng)

    /**
     * Fits all the positions into the visible area a moment later, once the screen's new template
     * has given the map its visible area.
     */
    fun showAllOfPolylineDelayed(latLngs: List<LatLng>)
}
