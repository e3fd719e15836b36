package net.ixdavel.pellatia.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager

/**
 * The audio config outside the car: announcements on the navigation stream while the audio setting
 * is on, ducking other audio. A Bluetooth output gets one second to wake before speech starts.
 */
class PreferencesAudioConfigProvider(
    private val contextProvider: ContextProvider
) : AudioConfigProvider {

    override fun getAudioConfig(): AudioConfig = AudioConfig(
        PreferenceManager.getBoolean(R.string.key_settings_audio_enabled),
        AudioConfig.OutputType.NAVIGATION,
        0,
        if (isBluetoothOutputConnected()) BLUETOOTH_DELAY else Duration.ZERO,
        AudioConfig.FocusType.DUCK
    )

    private fun isBluetoothOutputConnected(): Boolean {
        val audioManager = contextProvider.applicationContext
            .getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        }
    }

    private companion object {
        val BLUETOOTH_DELAY: Duration = Duration.fromSeconds(1)
    }
}
