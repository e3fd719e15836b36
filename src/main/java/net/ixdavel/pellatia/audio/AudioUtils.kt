/*
 * Static helpers for the audio stack. They read the music stream's state from AudioManager, check
 * whether a Bluetooth headset is connected, and pass playback requests on to an AudioPlayer, where
 * onDone is adapted into an AudioJob.Callback.
 */
package net.ixdavel.pellatia.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import kotlin.jvm.JvmStatic
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioJob
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer

object AudioUtils {

    enum class Orientation {
        LANDSCAPE, PORTRAIT
    }

    fun getVolume(context: Context): Int {
        // The AudioManager is fetched again on every call, so no Context or service is kept.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This is the current index on the music stream, not a fraction, and its upper bound is
        // the stream's maximum volume.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun isMusicActive(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.isMusicActive
    }

    fun isBluetoothHeadsetConnected(): Boolean {
        // On a device without Bluetooth the adapter is null, so the comparison yields false. Only
        // the headset profile is checked.
        return BluetoothAdapter.getDefaultAdapter()
            ?.getProfileConnectionState(BluetoothProfile.HEADSET) ==
                BluetoothProfile.STATE_CONNECTED
    }

    /**
     * JvmOverloads gives Java callers an overload that takes no onDone.
     */
    @JvmStatic
    @JvmOverloads
    fun playTextToSpeech(
        audioPlayer: AudioPlayer, sentence: String, onDone: (() -> Unit)? = null
    ) {
        audioPlayer.playTextToSpeech(
            sentence,
            callback = object : AudioJob.Callback {
                override fun onStart() {}
                override fun onDone() {
                    onDone?.invoke()
                }

                override fun onError(exception: Exception) {
                    // Errors also call onDone, so a caller waiting on completion resumes whether
                    // or not the speech played.
                    onDone?.invoke()
                }
            })
    }

    @JvmStatic
    fun playAsset(audioPlayer: AudioPlayer, assetName: String) {
        audioPlayer.playAsset(assetName)
    }
}
