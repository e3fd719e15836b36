package net.ixdavel.pellatia.core.design.theme

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.core.view.WindowCompat

/**
 * A composable side-effect that sets the navigation bar icon color
 * based on the luminance of the given background color.
 *
 * Bright backgrounds (luminance above 0.5) get dark navigation bar icons,
 * so that they remain legible against the bottom navigation bar.
 */
@Composable
fun NavigationBarColorSideEffect(backgroundColor: Color) {
    // A luminance of exactly 0.5 is not above the threshold, so it keeps light icons.
    val isIconDark = backgroundColor.luminance() > 0.5f
    NavigationBarColorSideEffect(isIconDark)
}

@Composable
fun NavigationBarColorSideEffect(isIconDark: Boolean) {

    // Without a hosting activity there is no window, so nothing is changed.
    val activity = LocalActivity.current ?: return
    val window = activity.window

    // Keyed on the flag, so it reruns only when the icon tone flips, not on each colour change.
    LaunchedEffect(isIconDark) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            isIconDark
    }
}
