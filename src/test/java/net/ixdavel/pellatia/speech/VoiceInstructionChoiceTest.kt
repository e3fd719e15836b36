/*
 * Builds the voice instruction dispatcher from VoiceInstructionsModule with a recording audio
 * player and a fixed audio config. It dispatches the same instruction twice, switching the
 * notification-only preference in between. The player's record shows what each dispatch played and
 * with which config. PreferenceManager has to be initialized before storeBoolean is called, and it
 * is torn down after the test.
 */
package net.ixdavel.pellatia.speech

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.RecordingAudioPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The voice instruction dispatcher of VoiceInstructionsModule speaks each instruction, or plays
 * only the notification sound when the driver chose that, with the balance the instruction asks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceInstructionChoiceTest {

    private val audioPlayer = RecordingAudioPlayer()
    /**
     * The dispatcher reads this config through the lambda below. The test expects each playback to
     * use a copy that differs only in balance.
     */
    private val config = AudioConfig(true, AudioConfig.OutputType.NAVIGATION, 0, Duration.ZERO)
    private val dispatcher = VoiceInstructionsModule().provideVoiceInstructionDispatcher(audioPlayer) { config }
    private val context = VoiceInstructionContext(
        TurnInfo(TurnCommand.RIGHT, leadsToStreetName = "Main Street"),
        1,
        Length.fromMeters(200.0),
        RoutableFactory.create(LatLng(52.5, 13.4)),
    )

    @After
    fun tearDown() = PreferenceManager.tearDown()

    @Test
    fun `instructions are spoken, or only signalled by a sound when the driver chose that`() {
        val appContext = ApplicationProvider.getApplicationContext<Context>()
        // Loads the preferences from the overview XML before any value is stored.
        PreferenceManager.initialize(AndroidPreference().apply { init(appContext, R.xml.preferences_overview) })

        // Flag off: the first dispatch, with balance -1, must be spoken.
        PreferenceManager.storeBoolean(R.string.key_settings_navigation_instructions_notification_only, false)
        dispatcher.dispatch(context, "In 200 m turn right", -1f) {}
        // Flag on: the second dispatch, with balance 1, must only play the sound.
        PreferenceManager.storeBoolean(R.string.key_settings_navigation_instructions_notification_only, true)
        dispatcher.dispatch(context, "In 200 m turn right", 1f) {}

        // Spoken text is recorded with the "speech:" prefix and the sound as its asset path.
        assertEquals(listOf("speech:In 200 m turn right", "asset:warning/enforcement.mp3"), audioPlayer.played)
        // The balance passed to each dispatch ends up in the config of that playback.
        assertEquals(listOf(config.copy(balance = -1f), config.copy(balance = 1f)), audioPlayer.configs)
    }
}
