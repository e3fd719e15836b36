/*
 * Holds composable lambdas created once as object properties, so screens can pass the same
 * instances instead of building new lambdas on each use. Two of them render the localized okay
 * label as body text tinted with the theme's onPrimary colour, for use inside a button row; the
 * third takes padding values and draws nothing.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.R

internal object ComposableSingletonsPreviewHelpScreenKt {
    val firstOkayButtonContent: @Composable RowScope.() -> Unit = {
        PellatiaBodyText(
            stringResource(R.string.feature_preview_okay),
            style = BodyTextDefaults.normal(color = AppTheme.colors.onPrimary),
        )
    }

    /**
     * Same content as firstOkayButtonContent, kept as a separate instance.
     */
    val secondOkayButtonContent: @Composable RowScope.() -> Unit = {
        PellatiaBodyText(
            stringResource(R.string.feature_preview_okay),
            style = BodyTextDefaults.normal(color = AppTheme.colors.onPrimary),
        )
    }

    // Intentionally renders nothing.
    val emptyPaddingContent: @Composable (PaddingValues) -> Unit = {
    }
}
