package net.ixdavel.multiplatform.navigation.ui.locale

/**
 * The language code ("en", "de", ...) to speak instructions in.
 */
fun interface LanguageProvider {

    fun getLanguage(): String
}
