/*
 * Lists the two positions of the preview bottom sheet: collapsed and expanded.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

enum class PreviewSheetValue {
    Collapsed,
    Expanded
}
