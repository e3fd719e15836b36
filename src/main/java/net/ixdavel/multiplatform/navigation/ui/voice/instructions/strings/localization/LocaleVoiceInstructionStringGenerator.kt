package net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization

import net.ixdavel.multiplatform.navigation.ui.locale.LanguageProvider
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionStringGenerator
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.detailed.en.EnglishTurnVoiceInstructionStringGenerator

/**
 * Words each announcement with the generator of the current language, read anew each time;
 * languages without a generator of their own get the first one (English).
 */
class LocaleVoiceInstructionStringGenerator(
    private val languageProvider: LanguageProvider,
    private val generators: List<VoiceInstructionStringGenerator> = listOf(EnglishTurnVoiceInstructionStringGenerator()),
) : VoiceInstructionStringGenerator {

    override val languageKey: String
        get() = generator().languageKey

    override fun generate(voiceInstructionContext: VoiceInstructionContext): String? =
        generator().generate(voiceInstructionContext)

    private fun generator(): VoiceInstructionStringGenerator {
        val language = languageProvider.getLanguage()
        return generators.firstOrNull { it.languageKey.equals(language, ignoreCase = true) } ?: generators.first()
    }
}
