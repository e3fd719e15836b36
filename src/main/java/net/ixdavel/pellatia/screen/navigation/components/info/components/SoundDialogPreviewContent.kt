/*
 * Supplies a fixed sound dialog for previews, passing the OFF sound option as its only argument.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.runtime.Composable
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState

internal val soundDialogPreviewContent: @Composable (() -> Unit) = {
    SoundDialog(
        NavigationInfoSheetState.SettingsCardState.SoundOption.OFF
    )
}
