package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.design.theme.AppTheme

/**
 * Same content as themeDialogCloseLabel but a separate value, so editing one label
 * leaves the other unchanged.
 */
internal val soundDialogCloseLabel: @Composable
(RowScope.() -> Unit) = {
    PellatiaBodyText(
        stringResource(R.string.close).uppercase(),
        style = BodyTextDefaults.normal(color = AppTheme.colors.primary),
    )
}
