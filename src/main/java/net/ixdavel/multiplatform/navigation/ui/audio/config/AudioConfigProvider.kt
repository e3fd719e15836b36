package net.ixdavel.multiplatform.navigation.ui.audio.config

/**
 * The audio configuration that holds now.
 */
fun interface AudioConfigProvider {

    fun getAudioConfig(): AudioConfig
}
