/*
 * Actions the help screen reports; dismissing the bottom sheet is the only one.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

sealed class PreviewHelpScreenInteraction {
    data object DismissBottomSheet : PreviewHelpScreenInteraction()
}
