package net.ixdavel.pellatia.app.locale

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider

/**
 * Android implementation of [LocaleProvider].
 *
 * On API 33+ the active locale is read from the application locales of [android.app.LocaleManager].
 * On older APIs the first locale in the resources configuration is used.
 * Falls back to [Locale.getDefault] if no locale is available.
 */
class PellatiaLocaleProvider(@ApplicationContext private val context: Context) : LocaleProvider {

    override val locale: Locale get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An empty app locale list returns null from get(0), so the system default applies
            // when no per-app locale is set.
            context.getSystemService(LocaleManager::class.java)
                ?.applicationLocales?.get(0)
                ?: Locale.getDefault()
        } else {
            context.resources?.configuration?.let { it.locales[0] } ?: Locale.getDefault()
        }
}
