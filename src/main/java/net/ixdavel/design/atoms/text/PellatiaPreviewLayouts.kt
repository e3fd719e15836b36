package net.ixdavel.design.atoms.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaSize

/**
 * A box on the theme's surface color, the backdrop of the text previews.
 */
@Composable
internal fun PellatiaBoxScaffold(content: @Composable BoxScope.() -> Unit) {
    Box(modifier = Modifier.background(PellatiaTheme.colors.surface), content = content)
}

/**
 * Stacks preview entries top to bottom with the default padding around and between them.
 */
@Composable
internal fun PellatiaVerticalPreviewList(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.padding(PellatiaSize.Padding.default),
        verticalArrangement = Arrangement.spacedBy(PellatiaSize.Padding.small),
        content = content
    )
}
