package net.ixdavel.multiplatform.navigation.ui.camera.location

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Duration

/**
 * Where the camera should look once [duration] has passed; null while no location is known.
 */
fun interface CameraLocationProvider {

    fun getLocation(duration: Duration): Location?
}
