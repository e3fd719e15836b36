/*
 * Lays out a body, an optional top bar and a draggable sheet in one SubcomposeLayout, and places
 * the sheet vertically at the offset held by the sheet state's AnchoredDraggableState. The
 * scaffold composable gives the state the layout height through a side effect. It builds draggable
 * anchors from a BottomSheetValuesConfig that the state fills in. StandardBottomSheet recomputes
 * those anchors whenever the sheet resizes, and it registers a callback in the state's
 * onRefreshValues list so the state can ask for a refresh; the callback is removed on disposal. A
 * nested scroll connection sends leftover child scroll and fling to the draggable state, so the
 * sheet moves along with inner scrolling content.
 */
package net.ixdavel.design.organisms.bottomsheet.scaffold

import android.content.res.Configuration
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaShapes

/**
 * Share of the screen width that the default sheetMaxWidth allows in landscape; for example, a
 * 800dp wide screen gives a 400dp sheet.
 */
private const val DEFAULT_LANDSCAPE_WIDTH_FRACTION = 0.5f

@Composable
fun <T> rememberBottomSheetScaffoldState(
    sheetState: BottomSheetState<T>
): BottomSheetScaffoldState<T> {
    // Keyed on sheetState, so the same scaffold state object survives recomposition and a new one
    // is created only when a different sheet state is passed in.
    return remember(sheetState) {
        BottomSheetScaffoldState(sheetState)
    }
}

@Composable
fun <T> PellatiaBottomSheetScaffold(
    scaffoldState: BottomSheetScaffoldState<T>,
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetAlignment: Alignment.Horizontal = Alignment.Start,
    horizontalPadding: Dp = 0.dp,
    sheetMaxWidth: (configuration: Configuration) -> Dp = { configuration ->
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the cap is the full screen width, so only fillMaxWidth and the cutout
            // padding limit the sheet.
            configuration.screenWidthDp.dp
        } else {
            configuration.screenWidthDp.dp * DEFAULT_LANDSCAPE_WIDTH_FRACTION
        }
    },
    shape: Shape = PellatiaShapes.bottomSheet,
    containerColor: Color = PellatiaTheme.colors.surface,
    contentColor: Color = PellatiaTheme.colors.onSurfacePrimary,
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 4.dp,
    dragHandle: @Composable (() -> Unit) = {},
    dragEnabled: Boolean = true,
    topBar: @Composable (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val orientation = configuration.orientation
    // Because remember is keyed only on orientation, the width is recomputed when orientation
    // changes and not when other configuration fields or the sheetMaxWidth lambda change.
    val currentSheetMaxWidth by remember(orientation) {
        derivedStateOf { sheetMaxWidth(configuration) }
    }
    BottomSheetScaffoldLayout(sheetAlignment = sheetAlignment,
        horizontalPadding = horizontalPadding,
        topBar = topBar,
        body = content,
        bottomSheet = { layoutHeight: Int ->
            SideEffect {
                // SideEffect runs after a successful composition, so the state's layoutHeight is
                // updated each time the sheet slot recomposes with a measured height.
                scaffoldState.sheetState.layoutHeight = layoutHeight
            }

            StandardBottomSheet(
                state = scaffoldState.sheetState,
                calculateAnchors = { sheetHeight: Int ->
                    val bottomSheetValuesConfig = BottomSheetValuesConfig<T>(
                        layoutHeight,
                        sheetHeight,
                        density
                    )

                    scaffoldState.sheetState.defineValues(bottomSheetValuesConfig)

                    require(bottomSheetValuesConfig.values.isNotEmpty()) { "No bottom sheet values provided!" }

                    DraggableAnchors {
                        // Each (anchor, position) pair in the config becomes one draggable anchor;
                        // the require above ensures there is at least one, which the later
                        // minAnchor lookups rely on.
                        bottomSheetValuesConfig.values.forEach { (anchor, position) ->
                            anchor at position
                        }
                    }
                },
                maxWidth = currentSheetMaxWidth,
                dragEnabled = dragEnabled,
                shape = shape,
                containerColor = containerColor,
                contentColor = contentColor,
                tonalElevation = tonalElevation,
                shadowElevation = shadowElevation,
                dragHandle = dragHandle,
                content = sheetContent
            )
        },
        sheetOffset = { scaffoldState.sheetState.draggableState.requireOffset() },
        minAnchor = { scaffoldState.sheetState.draggableState.anchors.minAnchor() },
        modifier = modifier
    )

}


@Composable
fun BottomSheetScaffoldLayout(
    sheetAlignment: Alignment.Horizontal,
    horizontalPadding: Dp,
    topBar: @Composable (() -> Unit)?,
    body: @Composable (PaddingValues) -> Unit,
    bottomSheet: @Composable (layoutHeight: Int) -> Unit,
    sheetOffset: () -> Float,
    minAnchor: () -> Float,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    // SubcomposeLayout is used because the sheet slot needs layoutHeight, which is known only
    // during measurement, and the body's top padding depends on the measured top bar height.
    SubcomposeLayout { constraints: Constraints ->
        val layoutWidth = constraints.maxWidth
        // The sheet, top bar and body are all measured with zero minimum sizes and maxHeight equal
        // to this height, so each child may be smaller than the layout.
        val layoutHeight = constraints.maxHeight

        // Sheet constraints
        val looseConstraints =
            if (!sheetOffset().isNaN()) constraints.copy(
                minWidth = 0,
                minHeight = 0,
                maxHeight = layoutHeight
            )
            else constraints.copy(minWidth = 0, minHeight = 0)

        // Layout the bottom sheet
        val sheetPlaceable =
            subcompose(BottomSheetScaffoldLayoutSlot.Sheet) { bottomSheet(layoutHeight) }[0].measure(
                looseConstraints
            )

        // Layout the top bar
        val topBarPlaceable =
            topBar?.let { subcompose(BottomSheetScaffoldLayoutSlot.TopBar, topBar).firstOrNull()?.measure(looseConstraints) }
        // When there is no top bar, the height is 0 and the body gets no top padding.
        val topBarHeight = topBarPlaceable?.height ?: 0

        // Layout the content
        val bodyConstraints = looseConstraints.copy(maxHeight = layoutHeight)

        // The body is subcomposed after the top bar so that its padding can use topBarHeight.
        val bodyPlaceable = subcompose(BottomSheetScaffoldLayoutSlot.Body) {
            // The modifier parameter is applied to this inner body box, not to the
            // SubcomposeLayout itself.
            Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                body(PaddingValues(top = with(density) { topBarHeight.toDp() }))
            }
        }[0].measure(bodyConstraints)

        // The layout always takes the full incoming maximum size.
        layout(layoutWidth, layoutHeight) {
            // Placement order is important for elevation
            bodyPlaceable.placeRelative(0, 0)
            // The top bar is placed after the body so it draws above it, and the sheet is placed
            // last so it draws on top of both.
            topBarPlaceable?.placeRelative(0, 0)

            // Place the sheet
            val sheetX = when (sheetAlignment) {
                // With Start alignment, the padding is converted to pixels and truncated; for
                // example, 16dp at density 2.5 gives x = 40.
                Alignment.Start -> horizontalPadding.toPx().toInt()
                // Centering ignores horizontalPadding: a 1080px layout with a 600px sheet gives x
                // = 240, and a sheet wider than the layout is clamped to x = 0.
                Alignment.CenterHorizontally -> max(0, (layoutWidth - sheetPlaceable.width) / 2)
                // With End alignment, 1080 - 600 - 40 gives x = 440, and the result is clamped at
                // 0 so the sheet never starts left of the layout.
                Alignment.End -> max(
                    0,
                    layoutWidth - sheetPlaceable.width - horizontalPadding.toPx().toInt()
                )

                else -> {
                    // Only Start, CenterHorizontally and End are handled; any other horizontal
                    // alignment throws during placement.
                    throw IllegalArgumentException("Unsupported alignment")
                }
            }
            // The sheet offset is read inside the placement block, so a change in the drag offset
            // moves the sheet by rounding the float offset to a whole pixel row.
            sheetPlaceable.placeRelative(sheetX, sheetOffset().roundToInt())
        }
    }
}

@Composable
fun <T> StandardBottomSheet(
    state: BottomSheetState<T>,
    calculateAnchors: (sheetHeight: Int) -> DraggableAnchors<T>,
    maxWidth: Dp,
    dragEnabled: Boolean,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    tonalElevation: Dp,
    shadowElevation: Dp,
    dragHandle: @Composable (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit
) {
    // Recalculate anchors whenever the sheet state requests a refresh
    val coroutineScope = rememberCoroutineScope()
    // The sheet moves only on the vertical axis; the same value drives the anchoredDraggable
    // modifier and the axis conversions in the nested scroll connection.
    val orientation = Orientation.Vertical
    // The callback is rebuilt only when state changes, so it reads the latest calculateAnchors,
    // which carries the current layout height.
    val currentCalculateAnchors by rememberUpdatedState(calculateAnchors)
    // Keyed on state, so switching to a different sheet state unregisters the old callback and
    // registers a new one.
    DisposableEffect(state) {
        // The state calls this with a sheet height, a target value and an animated flag; the
        // animated path runs on this composable's coroutine scope.
        val onConfigurationChanged: (Int, T, Boolean) -> Unit = { sheetHeight, targetValue, animated ->
            val anchors = currentCalculateAnchors(sheetHeight)
            if (animated) {
                state.draggableState.updateAnchorsAnimated(
                    coroutineScope,
                    anchors,
                    targetValue
                )
            } else {
                state.draggableState.updateAnchors(anchors, targetValue)
            }
        }

        state.onRefreshValues.add(onConfigurationChanged)

        onDispose {
            state.onRefreshValues.remove(onConfigurationChanged)
        }
    }

    // Add nested scroll gesture support
    val displayCutoutInsets =
        WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal)
    // Cutout insets are padded first, then the width is capped at maxWidth and filled up to that
    // cap.
    val sheetModifier = Modifier
        .windowInsetsPadding(displayCutoutInsets)
        .widthIn(max = maxWidth)
        .fillMaxWidth()
    // The connection is kept per state; its fling callback launches settle on the remembered
    // coroutine scope, because NestedScrollConnection hands over velocity before the suspend
    // settle can run.
    val nestedScroll = remember(state) {
        BottomSheetNestedScrollConnection(
            draggableState = state.draggableState,
            orientation = orientation,
            onFling = {
                coroutineScope.launch {
                    state.draggableState.settle(it)
                }
            }
        )
    }
    // Nested scroll comes before anchoredDraggable in the chain, and onSizeChanged reports the
    // sheet's own measured size.
    val draggableModifier = sheetModifier
        .nestedScroll(nestedScroll)
        .anchoredDraggable(
            state = state.draggableState, orientation = orientation, enabled = dragEnabled
        )
        .onSizeChanged { layoutSize ->
            state.sheetFullHeight = layoutSize.height
            // The sheet's full measured height is used to rebuild the anchors, and currentValue is
            // kept as the target, so a content resize keeps the sheet at the same logical value
            // with new positions.
            val availableHeight = layoutSize.height
            val anchors = calculateAnchors(availableHeight)
            state.draggableState.updateAnchors(anchors, state.currentValue)
        }



    // The Surface draws the shape, color and elevation, and the drag and size modifiers apply to
    // it.
    Surface(
        modifier = draggableModifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The scaffold's default dragHandle is an empty lambda, not null, so this box is
            // skipped only when null is passed directly.
            if (dragHandle != null) {
                Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    dragHandle()
                }
            }
            content()
        }
    }
}

/**
 * Builds an anonymous connection; orientation selects which axis of each Offset or Velocity is
 * read and written.
 */
fun <T> BottomSheetNestedScrollConnection(
    draggableState: AnchoredDraggableState<T>,
    orientation: Orientation,
    onFling: (velocity: Float) -> Unit
): NestedScrollConnection = object : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.toFloat()

        // Only upward drag deltas (negative) are consumed before the child, so the sheet moves up
        // first and the child gets the rest. Downward deltas and non-drag sources go to the child
        // untouched.
        return if (delta < 0 && source == NestedScrollSource.Drag) {
            draggableState.dispatchRawDelta(delta).toOffset()
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return if (source == NestedScrollSource.Drag) {
            // After the child has scrolled, any remaining drag delta in either direction moves the
            // sheet; for example, when a list is at its top, a downward drag pulls the sheet down.
            draggableState.dispatchRawDelta(available.toFloat()).toOffset()
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFling = available.toFloat()
        val currentOffset = draggableState.requireOffset()
        val minAnchor = draggableState.anchors.minAnchor()

        // An upward fling while the sheet is below its lowest-offset anchor is taken whole by the
        // sheet. For example, with offset 500, minAnchor 0 and velocity -2000, the sheet settles
        // with -2000 and the child gets no fling.
        return if (toFling < 0 && currentOffset > minAnchor) {
            onFling(toFling)

            // Consume all of the velocity
            available
        } else {
            Velocity.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Runs even when the remaining velocity is zero, so the sheet always settles to an anchor
        // after a child fling; it reports all remaining velocity as consumed.
        onFling(available.toFloat())
        return available
    }

    // Places the scalar on the orientation's axis and sets the other axis to 0.
    private fun Float.toOffset(): Offset = Offset(
        x = if (orientation == Orientation.Horizontal) this else 0f,
        y = if (orientation == Orientation.Vertical) this else 0f
    )

    private fun Offset.toFloat(): Float =
        if (orientation == Orientation.Horizontal) this.x else this.y

    // Offset and Velocity are both inline value classes, so their toFloat extensions would share
    // one JVM signature without this rename.
    @JvmName("velocityToFloat")
    private fun Velocity.toFloat() = if (orientation == Orientation.Horizontal) this.x else this.y
}
