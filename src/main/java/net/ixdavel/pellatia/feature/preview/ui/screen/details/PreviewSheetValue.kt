/*
 * Two values, Collapsed and Expanded, for the preview sheet.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

internal enum class PreviewSheetValue {
    Collapsed,
    Expanded,
}
