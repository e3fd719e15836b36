/*
 * Keeps two composable lambdas as single shared object fields, so each use gets the same instance:
 * one fills a padding-taking slot with nothing, and one draws the start-navigation label.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.R

internal object ComposableSingletonsJourneyDetailsScreenKt {
    // Empty content slot
    internal val emptyPaddingContent: @Composable (PaddingValues) -> Unit = { }

    /**
     * The RowScope receiver lets this fill a row-shaped content slot; the text comes from string
     * resources and uses the theme's onPrimary colour in the large body style.
     */
    internal val startNavigationButtonText: @Composable RowScope.() -> Unit = {
        PellatiaBodyText(
            text = stringResource(R.string.feature_preview_start_navigation),
            style = BodyTextDefaults.large(
                color = AppTheme.colors.onPrimary
            )
        )
    }
}
