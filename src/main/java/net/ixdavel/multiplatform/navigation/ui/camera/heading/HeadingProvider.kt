package net.ixdavel.multiplatform.navigation.ui.camera.heading

import net.ixdavel.multiplatform.core.location.Location

/**
 * The camera bearing for a location, in degrees; null keeps the current bearing.
 */
fun interface HeadingProvider {

    fun getHeading(location: Location): Double?
}
