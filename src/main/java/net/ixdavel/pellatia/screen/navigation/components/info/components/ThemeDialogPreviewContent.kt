/*
 * Supplies a fixed theme dialog for previews, passing the automatic theme as its only argument.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.runtime.Composable
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler

internal val themeDialogPreviewContent: @Composable (() -> Unit) = {
    ThemeDialog(
        AppThemeHandler.AppTheme.AUTO)
}
