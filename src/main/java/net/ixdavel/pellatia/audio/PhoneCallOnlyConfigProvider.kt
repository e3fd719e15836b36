/*
 * Supplies the speech audio config every time it is requested. Only the enabled flag comes from
 * user preferences. The output type, the zero value, the one-second duration and the ducking focus
 * are fixed.
 */
package net.ixdavel.pellatia.audio

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import pellatia.map.R

/**
 * Provides an audio config that routes speech via the phone call stream.
 */
class PhoneCallOnlyConfigProvider : AudioConfigProvider {
    override fun getAudioConfig(): AudioConfig {
        // The preference is read on each call, so toggling the setting takes effect the next time
        // a config is requested.
        val isEnabled = PreferenceManager.getBoolean(R.string.key_settings_audio_enabled)
        return AudioConfig(
            isEnabled,
            AudioConfig.OutputType.PHONE_CALL,
            0,
            Duration.fromSeconds(1),
            focusType = AudioConfig.FocusType.DUCK
        )
    }
}
