/*
 * Makes an element a click target that rejects drags. For each gesture it emits a Press through
 * the given scope so the ripple shows it, and calls onContentPressed. It then sums pointer
 * movement until the pointer lifts or another handler consumes it, emits the matching Release,
 * calls onContentReleased, and only then decides whether to call onClick.
 */
package net.ixdavel.pellatia.core.design.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Total pointer travel in pixels at or above which the gesture counts as a drag, not a click.
 */
private const val MIN_DRAG = 10f

/**
 * interactionSource is both the ripple's input and the pointerInput key, so passing a new source
 * restarts gesture handling.
 */
fun Modifier.scrollAwareClickable(
    onContentPressed: () -> Unit,
    onContentReleased: () -> Unit,
    onClick: () -> Unit,
    scope: CoroutineScope,
    interactionSource: MutableInteractionSource
): Modifier =
    indication(interactionSource, ripple()).pointerInput(interactionSource) {
        awaitEachGesture {
            val down = awaitFirstDown()
            val press = PressInteraction.Press(down.position)
            // fire‐and‐forget the press interaction
            scope.launch {
                interactionSource.emit(press)
            }
            onContentPressed()

            var hasDrag = false
            var dist = 0f
            // track movement / detect early consume
            while (true) {
                val event = awaitPointerEvent()
                // An event with no changes ends tracking; the gesture still counts as a click if
                // travel stayed short.
                val change = event.changes.firstOrNull() ?: break
                if (change.isConsumed) {
                    // the pointer was consumed elsewhere, so no click is fired
                    hasDrag = true
                    break
                }
                // measure drag
                dist += abs(change.positionChange().getDistance())
                // Example: moves of 4, 3 and 5 px add up to 12, reaching MIN_DRAG, so no click
                // fires even after a clean release.
                if (change.changedToUpIgnoreConsumed()) {
                    // clean release
                    break
                }
            }
            // fire‐and‐forget the release interaction
            scope.launch {
                interactionSource.emit(PressInteraction.Release(press))
            }
            onContentReleased()

            // only fire onClick if the pointer was never consumed and did not move too far
            if (!hasDrag && dist < MIN_DRAG) onClick()
        }
    }
