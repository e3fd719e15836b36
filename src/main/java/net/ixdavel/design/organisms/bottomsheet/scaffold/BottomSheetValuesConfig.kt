/*
 * Builds a map from sheet values to top offsets in pixels within a layout. Offsets come from
 * pixels, dp (through the density) or percent of the layout height, and the height variants turn a
 * visible sheet height into an offset.
 */
package net.ixdavel.design.organisms.bottomsheet.scaffold

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import kotlin.math.max

class BottomSheetValuesConfig<T>(val layoutHeight: Int, val sheetFullHeight: Int, val density: Density) {

    /**
     * Offset of the sheet's top when fully shown; for example, a layout of 2000 with a sheet of
     * 1500 gives 500.
     */
    val contentHeight: Position = Position((layoutHeight - sheetFullHeight).toFloat())

    val values: MutableMap<T, Float> = mutableMapOf()

    // Anchors this value at the given offset, never above the fully expanded sheet.
    infix fun T.at(position: Position) {
        // An offset of 300 against 500 is stored as 500; repeating a value replaces its earlier
        // anchor.
        values[this] = max(position.offsetPx, contentHeight.offsetPx)
    }

    @JvmName("atValue")
    fun at(value: T, height: Position) = value at height

    fun offset(px: Float): Position = Position(px)

    fun offset(dp: Dp): Position = with(density) { Position(dp.toPx()) }

    fun offset(percent: Int): Position = Position((layoutHeight * percent) / 100f)

    /**
     * A visible height of 600 in a layout of 2000 gives offset 1400.
     */
    fun height(px: Float): Position = Position(layoutHeight - offset(px).offsetPx)

    fun height(dp: Dp): Position = Position(layoutHeight - offset(dp).offsetPx)

    fun height(percent: Int): Position = Position(layoutHeight - offset(percent).offsetPx)

    @JvmInline
    value class Position(val offsetPx: Float)
}
