package net.ixdavel.pellatia.feature.navigation.camera.heading

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

/**
 * Returns a north-up heading when the north-up 2D camera mode is selected,
 * otherwise delegates to the default heading provider.
 */
class PreferencesHeadingProvider(private val defaultHeadingProvider: HeadingProvider) :
    HeadingProvider {
    override fun getHeading(location: Location): Double? {
        // The preference is read on every call, so a camera mode change applies from the next
        // location without rebuilding this provider.
        return if ("MODE_2D_NORTH" == PreferenceManager.getString(
                R.string.key_settings_camera_mode
            )
        ) {
            0.0
        } else defaultHeadingProvider.getHeading(location)
    }
}
