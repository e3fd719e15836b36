/*
 * Holds composable lambdas as fields of one object, so each call site reuses the same instance
 * instead of building a new lambda on every recomposition. Two fields take a PaddingValues and
 * draw nothing. The rest are button labels scoped to RowScope, so they can sit as a button's row
 * content. Each label shows a localized string through PellatiaBodyText, colored from
 * AppTheme.colors. The labels differ only in string resource, text size, color (primary or
 * onPrimary) and whether they are held to one line.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.R

@Suppress("ktlint:standard:function-naming", "Detekt.LongMethod")
object ComposableSingletonsPreviewScreen {

    /**
     * Ignores the padding it is given and emits no UI; previewPaddingContentB behaves the same.
     */
    @JvmField
    val `previewPaddingContentA`: @Composable (PaddingValues) -> Unit = { contentPadding ->
    }

    @JvmField
    val `previewPaddingContentB`: @Composable (PaddingValues) -> Unit = { it ->
    }

    /**
     * This is the only label in normal size; all the others use the large style.
     */
    @JvmField
    val `detailsButtonText`: @Composable RowScope.() -> Unit = {

        PellatiaBodyText(
            text = stringResource(R.string.feature_preview_details),
            style = BodyTextDefaults.normal(color = AppTheme.colors.primary),
        )
    }

    @JvmField
    val `startNavigationButtonText`: @Composable RowScope.() -> Unit = {

        PellatiaBodyText(
            text = stringResource(R.string.feature_preview_start_navigation),
            style = BodyTextDefaults.large(color = AppTheme.colors.onPrimary),
        )
    }

    /**
     * maxLines = 1 keeps this label on a single line. startNavigationFilledText does the same,
     * while startNavigationButtonText and startNavigationTextLarge show that start-navigation
     * string in the same style with no line limit.
     */
    @JvmField
    val `retryButtonText`: @Composable RowScope.() -> Unit = {

        PellatiaBodyText(
            text = stringResource(R.string.feature_preview_retry),
            style = BodyTextDefaults.large(color = AppTheme.colors.primary, maxLines = 1),
        )
    }

    @JvmField
    val `startNavigationFilledText`: @Composable RowScope.() -> Unit = {

        PellatiaBodyText(
            text = stringResource(R.string.feature_preview_start_navigation),
            style = BodyTextDefaults.large(color = AppTheme.colors.onPrimary, maxLines = 1),
        )
    }

    @JvmField
    val `closeButtonText`: @Composable RowScope.() -> Unit = {

        PellatiaBodyText(
            text = stringResource(R.string.close),
            style = BodyTextDefaults.large(color = AppTheme.colors.primary),
        )
    }

    @JvmField
    val `startNavigationTextLarge`: @Composable RowScope.() -> Unit = {

        PellatiaBodyText(
            text = stringResource(R.string.feature_preview_start_navigation),
            style = BodyTextDefaults.large(color = AppTheme.colors.onPrimary),
        )
    }
}
