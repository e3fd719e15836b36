package net.ixdavel.pellatia.core.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * A layout component that arranges its children in a horizontal sequence with the same width.
 * The row will measure its children's natural intrinsic width and place the components using
 * the widest of those widths.
 *
 * ```
 * |--------------- Screen ---------------|
 * |      |----------EqualWidth----------| |
 * |      |---Component---|-----Comp.----| |
 * ^      ^               ^              ^ |
 * 16dp  16dp            16dp     Remaining width not used.
 * ```
 *
 * @param modifier modifiers to be applied to the layout.
 * @param content the children to lay out.
 */
@Composable
fun EqualWidthComponentsRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Measuring and placing are delegated to one shared, stateless policy object, so every row
    // instance uses the same rules.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = EqualWidthComponentsRowMeasurePolicy,
    )
}
