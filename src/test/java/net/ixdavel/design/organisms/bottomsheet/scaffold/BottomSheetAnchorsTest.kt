package net.ixdavel.design.organisms.bottomsheet.scaffold

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sheet of the preview screens: where its values rest and which one a released drag settles
 * at. Collapsing the sheet is what dismisses those screens.
 */
@RunWith(RobolectricTestRunner::class)
class BottomSheetAnchorsTest {

    private enum class Sheet { Collapsed, Expanded }

    /** Runs animations at once, one frame at a time. */
    private val frameClock = object : MonotonicFrameClock {
        private var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(time.also { time += 16_000_000L })
    }

    /** A 2000px layout holding a 1500px sheet, so the sheet's top can go no higher than 500px. */
    private fun anchors(): DraggableAnchors<Sheet> {
        val config = BottomSheetValuesConfig<Sheet>(layoutHeight = 2000, sheetFullHeight = 1500, density = Density(1f))
        config.apply {
            at(Sheet.Collapsed, height(0.dp))
            Sheet.Expanded at height(100)
        }
        return DraggableAnchors { config.values.forEach { (value, position) -> value at position } }
    }

    private fun expandedState(confirm: (Sheet) -> Boolean = { true }) =
        AnchoredDraggableState(
            initialValue = Sheet.Expanded,
            positionalThreshold = BottomSheetDefaults.positionalThreshold,
            velocityThreshold = BottomSheetDefaults.velocityThreshold,
            animationSpec = BottomSheetDefaults.animationSpec,
            confirmValueChange = confirm,
        ).apply { updateAnchors(anchors()) }

    private fun AnchoredDraggableState<Sheet>.dragAndRelease(delta: Float, velocity: Float) = runBlocking(frameClock) {
        dispatchRawDelta(delta)
        settle(velocity)
    }

    @Test
    fun heightsBecomeTopOffsetsWithinTheSheet() {
        val anchors = anchors()
        assertEquals(2000f, anchors.positionOf(Sheet.Collapsed))
        assertEquals(500f, anchors.positionOf(Sheet.Expanded))
        assertEquals(500f, expandedState().offset)
    }

    @Test
    fun releasedDragSettlesByDistanceAndVelocity() {
        // Less than half of the 1500px between the anchors springs back.
        expandedState().apply { dragAndRelease(700f, 0f) }.let {
            assertEquals(Sheet.Expanded, it.currentValue)
            assertEquals(500f, it.offset)
        }
        // More than half collapses the sheet.
        expandedState().apply { dragAndRelease(800f, 0f) }.let {
            assertEquals(Sheet.Collapsed, it.currentValue)
            assertEquals(2000f, it.offset)
        }
        // A short downward fling collapses it too, an upward one does not.
        assertEquals(Sheet.Collapsed, expandedState().apply { dragAndRelease(100f, 1000f) }.currentValue)
        assertEquals(Sheet.Expanded, expandedState().apply { dragAndRelease(100f, -1000f) }.currentValue)
        // The sheet never leaves its outermost anchors.
        assertEquals(2000f, expandedState().apply { dispatchRawDelta(5000f) }.offset)
    }

    @Test
    fun refusedValueKeepsTheSheetWhereItWas() {
        val state = expandedState(confirm = { it != Sheet.Collapsed })
        state.dragAndRelease(800f, 0f)
        assertEquals(Sheet.Expanded, state.currentValue)
        assertEquals(500f, state.offset)
    }
}
