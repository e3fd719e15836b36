/*
 * Supplies a fixed settings card for previews: automatic theme, sound off, and no dialog open.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.runtime.Composable
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState

/**
 * Arguments are positional, so their order must match the declared parameters of the state and the
 * card.
 */
internal val navigationInfoSheetSettingsCardPreviewContent: @Composable
(() -> Unit) = {
    NavigationInfoSheetSettingsCard(
        NavigationInfoSheetState.SettingsCardState(
            AppThemeHandler.AppTheme.AUTO,
            NavigationInfoSheetState.SettingsCardState.SoundOption.OFF,
        ),
        NavigationInfoSheetState.DialogState.NONE,
    )
}
