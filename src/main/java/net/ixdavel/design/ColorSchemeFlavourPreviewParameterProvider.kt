package net.ixdavel.design

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

/**
 * Provides the [ColorSchemeFlavour] as `@Preview` parameter giving the possibility to set color scheme
 */
class ColorSchemeFlavourPreviewParameterProvider : PreviewParameterProvider<ColorSchemeFlavour> {
    /**
     * Yields one preview per enum entry, so a new flavour appears in previews automatically.
     */
    override val values = ColorSchemeFlavour.entries.asSequence()
}
