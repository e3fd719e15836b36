/*
 * The two states a preview sheet can be in: collapsed or expanded.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

internal enum class PreviewSheetValue {
    Collapsed,
    Expanded,
}
