package net.ixdavel.pellatia.core.design.theme

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.core.view.WindowCompat

/**
 * A composable side-effect that sets the status bar icon color
 * based on the luminance of the given background color.
 *
 * Dark backgrounds (luminance below 0.5) get light status bar icons,
 * so that they remain legible against the top status bar.
 */
@Composable
fun StatusBarColorSideEffect(backgroundColor: Color) {
    // A luminance of exactly 0.5 counts as bright and gets dark icons.
    val isIconLight = backgroundColor.luminance() < 0.5f
    StatusBarColorSideEffect(isIconLight)
}

@Composable
fun StatusBarColorSideEffect(isIconLight: Boolean) {

    // Without a hosting activity there is no window, so nothing is changed.
    val activity = LocalActivity.current ?: return
    val window = activity.window

    LaunchedEffect(isIconLight) {
        // A light status-bar appearance draws dark icons, so light icons need the inverted flag.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            !isIconLight
    }
}
