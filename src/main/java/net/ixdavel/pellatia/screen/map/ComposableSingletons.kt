/*
 * Preview lambdas for the map overlay. The content renders MapScreenOverlay with a fixed state:
 * 1337 users, the Default screen and a collapsed sheet. The outer preview wraps that content in a
 * Surface coloured with the theme's primary colour.
 */
package net.ixdavel.pellatia.screen.map

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import net.ixdavel.pellatia.core.design.theme.AppTheme

object ComposableSingletons {
    internal val mapScreenOverlayPreviewContent: @Composable() (() -> Unit) = {
        MapScreenOverlay(
            MapScreenState(
                1337,
                MapScreenState.ScreenState.Default,
                MapScreenState.BottomSheetState.COLLAPSED
            )
        )
    }
    internal val mapScreenOverlayPreview: @Composable() (() -> Unit) = {
        Surface(color = AppTheme.colors.primary, content = mapScreenOverlayPreviewContent)
    }
}
