package net.ixdavel.design.organisms.bottomsheet.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The state of a [PellatiaBottomSheetScaffold]'s sheet: the values it can rest at, defined by
 * [defineValues] against the layout once its size is known, and the anchored drag between them.
 */
class BottomSheetState<T>(
    initialValue: T,
    val defineValues: BottomSheetValuesConfig<T>.() -> Unit,
    confirmValueChange: (T) -> Boolean = { true },
) {
    val draggableState = AnchoredDraggableState(
        initialValue = initialValue,
        positionalThreshold = BottomSheetDefaults.positionalThreshold,
        velocityThreshold = BottomSheetDefaults.velocityThreshold,
        animationSpec = BottomSheetDefaults.animationSpec,
        confirmValueChange = confirmValueChange,
    )

    /** Height of the scaffold the sheet is laid out in, in pixels. */
    var layoutHeight: Int = 0

    /** Height of the whole sheet content, in pixels. */
    var sheetFullHeight: Int = 0

    /** Called with the sheet height, a target value and whether to animate, to recompute the anchors. */
    val onRefreshValues: MutableList<(Int, T, Boolean) -> Unit> = mutableListOf()

    val currentValue: T get() = draggableState.currentValue

    val targetValue: T get() = draggableState.targetValue
}

@Composable
fun <T> rememberBottomSheetState(
    initialValue: T,
    defineValues: BottomSheetValuesConfig<T>.() -> Unit,
    confirmValueChange: (T) -> Boolean = { true },
): BottomSheetState<T> = remember(initialValue) {
    BottomSheetState(initialValue, defineValues, confirmValueChange)
}

class BottomSheetScaffoldState<T>(val sheetState: BottomSheetState<T>)

enum class BottomSheetScaffoldLayoutSlot { Sheet, TopBar, Body }
