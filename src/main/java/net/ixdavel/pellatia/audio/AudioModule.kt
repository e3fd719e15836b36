/*
 * Declares the Dagger bindings for speech output: one TextToSpeechHandler set to the current
 * locale, and one AudioPlayer that plays through it. Both are singletons, so the player receives
 * the same handler that other injection points get.
 */
package net.ixdavel.pellatia.audio

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.multiplatform.navigation.ui.audio.player.AndroidAudioPlayer
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.audio.tts.TextToSpeechHandler
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.pellatia.core.common.app.ContextProvider

/**
 * The one audio player of the app and the text-to-speech engine it speaks with.
 */
@Module
class AudioModule {

    @Provides
    @Singleton
    fun providesTextToSpeechHandler(
        contextProvider: ContextProvider,
        localeProvider: LocaleProvider
    ): TextToSpeechHandler =
        TextToSpeechHandler(contextProvider.applicationContext).apply {
            // The locale is read only once, when the handler is created. This module does not
            // apply later changes to the provider's locale.
            setDefaultLocale(localeProvider.locale)
        }

    @Provides
    @Singleton
    fun providesAudioPlayer(
        contextProvider: ContextProvider,
        audioConfigProvider: AudioConfigProvider,
        textToSpeechHandler: TextToSpeechHandler
    ): AudioPlayer =
        AndroidAudioPlayer(contextProvider.applicationContext, audioConfigProvider, textToSpeechHandler)
}
