package net.ixdavel.multiplatform.navigation.ui.audio.player

/**
 * One queued playback: a text to speak or a sound to play.
 */
interface AudioJob {

    val callback: Callback?

    fun play(onFinished: () -> Unit)

    fun stop()

    interface Callback {
        fun onStart()
        fun onDone()
        fun onError(exception: Exception)
    }
}
