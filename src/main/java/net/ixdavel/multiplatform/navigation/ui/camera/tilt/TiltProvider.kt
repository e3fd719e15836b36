package net.ixdavel.multiplatform.navigation.ui.camera.tilt

/**
 * The camera tilt in degrees; 0 looks straight down.
 */
fun interface TiltProvider {

    fun getTilt(): Double
}
