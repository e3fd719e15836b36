/*
 * Returns heading 0.0 while the saved camera mode equals the name of CameraMode.MODE_2D_NORTH. For
 * any other stored value it passes the location to the wrapped provider, including that provider's
 * null result.
 */
package net.ixdavel.pellatia.navigation.camera.heading

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider
import net.ixdavel.pellatia.map.infrastructure.camera.CameraMode
import net.ixdavel.pellatia.navigation.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class PreferencesHeadingProvider(private val defaultHeadingProvider: HeadingProvider) : HeadingProvider {

    override fun getHeading(location: Location): Double? {
        // The enum constant's name is compared, so the preference must hold exactly that string.
        return if (CameraMode.MODE_2D_NORTH.name == PreferenceManager.getString(R.string.key_settings_camera_mode)) {
            0.0
        } else {
            defaultHeadingProvider.getHeading(location)
        }
    }
}
