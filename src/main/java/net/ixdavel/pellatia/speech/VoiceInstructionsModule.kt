/*
 * Dagger module that provides voice guidance as singletons. The voice instruction handler gets the
 * string generator and a dispatcher that sends each instruction to notifications or
 * text-to-speech, depending on a preference read at dispatch time. The handler's enabled state
 * follows two audio preferences and is recomputed on every preference change. Audio stops when
 * navigation stops, and the route announcement handler is registered with the SDK for the first
 * route.
 */
package net.ixdavel.pellatia.speech

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.locale.LanguageProvider
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.NavigationVoiceInstructionHandler
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionDispatcher
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionStringGenerator
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.LocaleVoiceInstructionStringGenerator
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler

@Module
class VoiceInstructionsModule {

    @Provides
    @Singleton
    fun provideVoiceInstructionHandler(
            navigationSdk: NavigationSdk,
            voiceInstructionDispatcher: VoiceInstructionDispatcher,
            voiceInstructionStringGenerator: VoiceInstructionStringGenerator,
            interceptor: List<@JvmSuppressWildcards VoiceInstructionHandler.Interceptor>,
            audioPlayer: AudioPlayer
    ): VoiceInstructionHandler {

        // This constructor expression's value is not returned directly; the return inside the
        // second apply exits the function with the configured instance.
        NavigationVoiceInstructionHandler(
                navigationSdk,
                voiceInstructionStringGenerator,
                voiceInstructionDispatcher
        ).apply {
            // Interceptors are added in the order of the injected list.
            interceptor.forEach {
                addInterceptor(it)
            }
        }.apply {
            // Instructions are enabled only when both the navigation instructions preference and
            // the general audio preference are true.
            setEnabled(PreferenceManager.getBoolean(R.string.key_settings_audio_navigation_instructions) && PreferenceManager.getBoolean(net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled))

            // Recomputes the same condition on any preference change, so toggling either setting
            // takes effect without rebuilding the singleton.
            PreferenceManager.registerOnPellatiaPreferenceChangeListener {
                setEnabled(PreferenceManager.getBoolean(R.string.key_settings_audio_navigation_instructions) && PreferenceManager.getBoolean(net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled))
            }

            // Because of the safe call, no stop listener is registered when the SDK has no event
            // handler at this point.
            navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(
                object : NavigationEventHandler.OnNavigationStoppedListener {
                    override fun onNavigationStopped() = audioPlayer.stop()
                }
            )

            return this
        }
    }
    

    /**
     * The lambda reads the locale's language each time it is invoked, not once at creation.
     */
    @Provides
    @Singleton
    fun providerVoiceInstructionStringGenerator(
            localeProvider: LocaleProvider
    ): VoiceInstructionStringGenerator =
            LocaleVoiceInstructionStringGenerator(LanguageProvider { localeProvider.locale.language })


    @Provides
    @Singleton
    fun provideVoiceInstructionDispatcher(
        audioPlayer: AudioPlayer,
        audioConfigProvider: AudioConfigProvider
    ): VoiceInstructionDispatcher {

        // Both dispatchers are built once and share the same audio player and config provider.
        val ttsVoiceInstructionDispatcher = TtsVoiceInstructionDispatcher(
            audioPlayer,
            audioConfigProvider
        )
        val notificationInstructionDispatcher = NotificationInstructionDispatcher(
            audioPlayer,
            audioConfigProvider
        )

        return object : VoiceInstructionDispatcher {
            override fun dispatch(
                voiceInstructionContext: VoiceInstructionContext,
                voiceInstructionText: String,
                balance: Float,
                onDone: (String) -> Unit
            ) {
                // The preference is read on every dispatch, so switching to notification-only
                // applies from the next instruction.
                if (PreferenceManager.getBoolean(R.string.key_settings_navigation_instructions_notification_only)) {
                    return notificationInstructionDispatcher.dispatch(
                        voiceInstructionContext,
                        voiceInstructionText,
                        balance,
                        onDone
                    )
                } else {
                    return ttsVoiceInstructionDispatcher.dispatch(
                        voiceInstructionContext,
                        voiceInstructionText,
                        balance,
                        onDone
                    )
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideNavigationVoiceMessageHandler(
        contextProvider: ContextProvider,
        navigationSdk: NavigationSdk,
        audioPlayer: AudioPlayer
    ): NavigationVoiceMessageHandler {
        // Because this provider is a singleton, the handler is registered with the SDK once.
        val handler = DefaultNavigationVoiceMessageHandler(contextProvider, audioPlayer)
        navigationSdk.addOnInitialRouteReceivedListener(handler)
        return handler
    }
}
