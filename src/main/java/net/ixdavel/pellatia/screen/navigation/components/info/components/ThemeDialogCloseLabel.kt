/*
 * Supplies the theme dialog's close label: the localized close string in upper case, drawn as body
 * text in the theme's primary color.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.design.theme.AppTheme

/**
 * The RowScope receiver means this can only be invoked inside a Row.
 */
internal val themeDialogCloseLabel: @Composable
(RowScope.() -> Unit) = {
    PellatiaBodyText(
        stringResource(R.string.close).uppercase(),
        style = BodyTextDefaults.normal(color = AppTheme.colors.primary),
    )
}
