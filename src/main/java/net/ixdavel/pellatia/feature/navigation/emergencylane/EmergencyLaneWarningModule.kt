/*
 * Dagger module that wires the emergency lane warning: it builds the config from a user setting,
 * creates the component from the navigation SDK and that config, and registers a voice
 * notification manager on the component. All three are singletons, so each is built once, when it
 * is first requested.
 */
package net.ixdavel.pellatia.feature.navigation.emergencylane

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import net.ixdavel.multiplatform.emergencylane.EmergencyLaneComponent
import net.ixdavel.multiplatform.emergencylane.config.EmergencyLaneConfig
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R

@Module
object EmergencyLaneWarningModule {

    @Provides
    @Singleton
    fun provideEmergencyLaneConfig(): EmergencyLaneConfig {
        // Read only when the singleton config is first built, so a later change to this setting
        // does not reach the config already handed out.
        val emergencyLaneEnabled: Boolean = PreferenceManager.getBoolean(
            R.string.key_settings_show_emergency_lane_warning
        )
        // Keeps every other default field and overrides only enabled.
        return EmergencyLaneConfig.default.copy(enabled = emergencyLaneEnabled)
    }

    @Provides
    @Singleton
    fun providesEmergencyLaneComponent(
        navigationSdk: NavigationSdk,
        config: EmergencyLaneConfig
    ): EmergencyLaneComponent = EmergencyLaneComponent(navigationSdk, config)

    @Singleton
    @Provides
    fun provideVoiceNotificationManager(
        @ApplicationContext context: Context,
        audioPlayer: AudioPlayer,
        emergencyLaneComponent: EmergencyLaneComponent
    ): EmergencyLaneVoiceNotificationManager {
        val trafficJamMessage = ResourceUtils.getString(context, R.string.traffic_jam_growl_message)
        val manager = EmergencyLaneVoiceNotificationManager(audioPlayer, trafficJamMessage)
        // Registration is a side effect of providing the manager, so the listener is attached only
        // once something injects the manager.
        emergencyLaneComponent.addOnVoiceInstructionListener(manager)
        return manager
    }
}
