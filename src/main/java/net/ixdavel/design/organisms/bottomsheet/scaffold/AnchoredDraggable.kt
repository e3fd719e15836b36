package net.ixdavel.design.organisms.bottomsheet.scaffold

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlin.math.abs

/**
 * The positions, in pixels along the drag axis, at which a draggable comes to rest, one per value.
 */
interface DraggableAnchors<T> {
    val size: Int

    /** The position of [value], or NaN when it has no anchor. */
    fun positionOf(value: T): Float

    fun hasAnchorFor(value: T): Boolean

    /** The anchor nearest to [position], or null without anchors. */
    fun closestAnchor(position: Float): T?

    /** The nearest anchor at or above [position] when [searchUpwards], else at or below it. */
    fun closestAnchor(position: Float, searchUpwards: Boolean): T?

    fun minAnchor(): Float

    fun maxAnchor(): Float
}

class DraggableAnchorsConfig<T> {
    internal val anchors = mutableMapOf<T, Float>()

    infix fun T.at(position: Float) {
        anchors[this] = position
    }
}

/**
 * Builds anchors, e.g. `DraggableAnchors { Collapsed at 1200f; Expanded at 300f }`.
 */
fun <T> DraggableAnchors(builder: DraggableAnchorsConfig<T>.() -> Unit): DraggableAnchors<T> =
    MapDraggableAnchors(DraggableAnchorsConfig<T>().apply(builder).anchors.toMap())

private data class MapDraggableAnchors<T>(private val anchors: Map<T, Float>) : DraggableAnchors<T> {
    override val size: Int get() = anchors.size

    override fun positionOf(value: T): Float = anchors[value] ?: Float.NaN

    override fun hasAnchorFor(value: T): Boolean = anchors.containsKey(value)

    override fun closestAnchor(position: Float): T? =
        anchors.minByOrNull { abs(position - it.value) }?.key

    override fun closestAnchor(position: Float, searchUpwards: Boolean): T? =
        anchors.entries
            .filter { if (searchUpwards) it.value >= position else it.value <= position }
            .minByOrNull { abs(position - it.value) }?.key

    override fun minAnchor(): Float = anchors.values.minOrNull() ?: Float.NaN

    override fun maxAnchor(): Float = anchors.values.maxOrNull() ?: Float.NaN
}

/**
 * The state of a draggable that rests at anchors. The [offset] is NaN until the first anchors are
 * set. A drag moves the offset between the outermost anchors; on release [settle] picks the anchor
 * to rest at: a fling faster than [velocityThreshold] goes on in its direction, otherwise the
 * offset must pass [positionalThreshold] of the distance to the next anchor to leave the current
 * one.
 */
class AnchoredDraggableState<T>(
    initialValue: T,
    internal val positionalThreshold: (totalDistance: Float) -> Float,
    internal val velocityThreshold: () -> Float,
    val animationSpec: AnimationSpec<Float>,
    internal val confirmValueChange: (newValue: T) -> Boolean = { true },
) {
    private val dragMutex = MutatorMutex()

    /** The value the draggable rests at, or last rested at while it moves. */
    var currentValue: T by mutableStateOf(initialValue)
        private set

    private var dragTarget: T? by mutableStateOf(null)

    /** Where the draggable is heading: the animation target, or where a release now would settle. */
    val targetValue: T
        get() = dragTarget ?: if (offset.isNaN()) currentValue else computeTarget(offset, currentValue, 0f)

    var offset: Float by mutableFloatStateOf(Float.NaN)
        private set

    var anchors: DraggableAnchors<T> by mutableStateOf(DraggableAnchors {})

    val isAnimationRunning: Boolean get() = dragTarget != null

    /** The offset, NaN as long as no anchors have placed it. */
    fun requireOffset(): Float = offset

    /**
     * Replaces the anchors and moves to [newTarget] at once; while an animation runs it is retargeted
     * instead.
     */
    fun updateAnchors(
        newAnchors: DraggableAnchors<T>,
        newTarget: T = if (offset.isNaN()) targetValue else newAnchors.closestAnchor(offset) ?: targetValue
    ) {
        if (anchors != newAnchors || offset.isNaN()) {
            anchors = newAnchors
            val snapped = dragMutex.tryMutate { snapTo(newTarget) }
            if (!snapped) dragTarget = newTarget
        }
    }

    /** Moves the offset by [delta] within the anchors, returning how much of it was used. */
    fun dispatchRawDelta(delta: Float): Float {
        val oldOffset = if (offset.isNaN()) 0f else offset
        val newOffset = (oldOffset + delta).coerceIn(anchors.minAnchor(), anchors.maxAnchor())
        if (newOffset.isNaN()) return 0f
        offset = newOffset
        return newOffset - oldOffset
    }

    /** Comes to rest after a drag released at [velocity]. */
    suspend fun settle(velocity: Float) {
        if (offset.isNaN()) return
        val previous = currentValue
        val target = computeTarget(offset, previous, velocity)
        animateTo(if (confirmValueChange(target)) target else previous, velocity)
    }

    /** Animates to the anchor of [targetValue]; without one only the value changes. */
    suspend fun animateTo(targetValue: T, velocity: Float = 0f) {
        var finalValue = targetValue
        anchoredDrag(targetValue) {
            var startVelocity = velocity
            while (true) {
                val target = dragTarget ?: targetValue
                val currentAnchors = anchors
                val targetOffset = currentAnchors.positionOf(target)
                finalValue = target
                if (targetOffset.isNaN()) break
                val start = if (offset.isNaN()) targetOffset else offset
                try {
                    animate(start, targetOffset, startVelocity, animationSpec) { value, lastVelocity ->
                        dragTo(value, lastVelocity)
                        startVelocity = lastVelocity
                        if (anchors != currentAnchors || dragTarget != target) throw Retarget
                    }
                    break
                } catch (e: Retarget) {
                }
            }
        }
        if (confirmValueChange(finalValue)) currentValue = finalValue
    }

    private object Retarget : Exception()

    private suspend fun anchoredDrag(target: T, block: suspend AnchoredDragScope.() -> Unit) {
        try {
            dragMutex.mutate {
                dragTarget = target
                dragScope.block()
            }
        } finally {
            dragTarget = null
        }
    }

    private val dragScope = object : AnchoredDragScope {
        override fun dragTo(newOffset: Float, lastKnownVelocity: Float) {
            offset = newOffset
        }
    }

    private fun snapTo(value: T) {
        val position = anchors.positionOf(value)
        if (!position.isNaN()) {
            offset = position
            currentValue = value
            dragTarget = null
        } else {
            currentValue = value
        }
    }

    private fun computeTarget(offset: Float, currentValue: T, velocity: Float): T {
        val currentPosition = anchors.positionOf(currentValue)
        if (currentPosition.isNaN()) return anchors.closestAnchor(offset) ?: currentValue
        if (currentPosition == offset) return currentValue
        val searchUpwards = currentPosition < offset
        val next = anchors.closestAnchor(offset, searchUpwards) ?: return currentValue
        if (abs(velocity) >= abs(velocityThreshold()) && (velocity > 0) == searchUpwards) return next
        val distance = abs(anchors.positionOf(next) - currentPosition)
        val passed = abs(offset - currentPosition) >= abs(positionalThreshold(distance))
        return if (passed) next else currentValue
    }

    /** Lets the drag gestures move the offset. */
    internal val draggableState = object : DraggableState {
        override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
            try {
                dragMutex.mutate(dragPriority) {
                    object : DragScope {
                        override fun dragBy(pixels: Float) {
                            this@AnchoredDraggableState.dispatchRawDelta(pixels)
                        }
                    }.block()
                }
            } finally {
                dragTarget = null
            }
        }

        override fun dispatchRawDelta(delta: Float) {
            this@AnchoredDraggableState.dispatchRawDelta(delta)
        }
    }

    companion object {
        /** Saves the current value; a restored state starts there. */
        fun <T : Any> Saver(
            animationSpec: AnimationSpec<Float>,
            positionalThreshold: (distance: Float) -> Float,
            velocityThreshold: () -> Float,
            confirmValueChange: (T) -> Boolean,
        ) = Saver<AnchoredDraggableState<T>, T>(
            save = { it.currentValue },
            restore = {
                AnchoredDraggableState(
                    initialValue = it,
                    positionalThreshold = positionalThreshold,
                    velocityThreshold = velocityThreshold,
                    animationSpec = animationSpec,
                    confirmValueChange = confirmValueChange,
                )
            }
        )
    }
}

/**
 * Drags [state] along [orientation] and settles it at an anchor when the drag ends.
 */
fun <T> Modifier.anchoredDraggable(
    state: AnchoredDraggableState<T>,
    orientation: Orientation,
    enabled: Boolean = true,
): Modifier = draggable(
    state = state.draggableState,
    orientation = orientation,
    enabled = enabled,
    startDragImmediately = state.isAnimationRunning,
    onDragStopped = { velocity -> state.settle(velocity) },
)
