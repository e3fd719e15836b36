package net.ixdavel.multiplatform.navigation.ui.audio.player

import android.net.Uri
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig

/**
 * Plays announcements and sounds one after the other.
 */
interface AudioPlayer {

    /**
     * Speaks [value] with [audioConfig] (the provider's current one when null). With [flush] the
     * queue is cleared first; [delaySeconds] waits before speaking.
     */
    fun playTextToSpeech(
        value: String,
        audioConfig: AudioConfig? = null,
        flush: Boolean = false,
        delaySeconds: Long = 0L,
        callback: AudioJob.Callback? = null,
    )

    /**
     * Plays a sound from the app's assets, e.g. "warning/enforcement.mp3", with [audioConfig] (the
     * provider's current one when null).
     */
    fun playAsset(assetName: String, audioConfig: AudioConfig? = null)

    fun playAudioFile(uri: Uri, requestAudioFocus: Boolean = true, loop: Boolean = false)

    /**
     * Stops what is playing and clears the queue.
     */
    fun stop()
}
