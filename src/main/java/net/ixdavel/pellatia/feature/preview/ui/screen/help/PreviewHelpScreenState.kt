/*
 * Models the help screen as either not yet loaded or showing a given description text.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

sealed class PreviewHelpScreenState {
    data object Uninitialized : PreviewHelpScreenState() {
        override fun toString() = "Uninitialized"
    }

    data class DetailedDescription(val description: String) : PreviewHelpScreenState()
}
