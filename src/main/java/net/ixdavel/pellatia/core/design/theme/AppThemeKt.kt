/*
 * Sets up the app theme: one dark-mode flag, by default the system setting, goes both to
 * LocalDarkMode and to PellatiaTheme for the content.
 */
@file:JvmName("AppThemeKt")

package net.ixdavel.pellatia.core.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import net.ixdavel.design.PellatiaTheme

/**
 * Static, so a new value recomposes all content below the provider; read outside AppTheme it
 * yields false, the light variant.
 */
val LocalDarkMode: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

@Composable
fun AppTheme(
    darkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // LocalDarkMode gets the same flag PellatiaTheme gets, so both stay in agreement.
    CompositionLocalProvider(LocalDarkMode provides darkMode) {
        PellatiaTheme(darkMode = darkMode, content = content)
    }
}
