/*
 * Helpers for AnchoredDraggableState: one replaces the anchors and animates to a matching target
 * in the caller's scope, returning before the animation ends; the other builds a state kept across
 * recomposition and restored through its Saver.
 */
package net.ixdavel.design.organisms.bottomsheet.scaffold

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * By default the target is the anchor nearest the current offset, or the current targetValue when
 * offset is NaN or no anchor is found.
 */
fun <T> AnchoredDraggableState<T>.updateAnchorsAnimated(
    scope: CoroutineScope,
    newAnchors: DraggableAnchors<T>,
    newTarget: T = if (offset.isNaN()) targetValue else newAnchors.closestAnchor(offset) ?: targetValue
) {
    // Equal anchors skip both the assignment and the animation.
    if (anchors != newAnchors) {
        anchors = newAnchors
        scope.launch {
            animateTo(newTarget)
        }
    }
}

@Composable
fun <T : Any> rememberAnchoredDraggableState(
    initialValue: T,
    positionalThreshold: (totalDistance: Float) -> Float =
        BottomSheetDefaults.positionalThreshold,
    velocityThreshold: () -> Float = BottomSheetDefaults.velocityThreshold,
    animationSpec: AnimationSpec<Float> = BottomSheetDefaults.animationSpec,
    confirmValueChange: (newValue: T) -> Boolean = { true }
): AnchoredDraggableState<T> {
    val saver = AnchoredDraggableState.Saver(
        animationSpec, positionalThreshold, velocityThreshold, confirmValueChange
    )

    // Rebuilt only when an argument changes; rememberSaveable calls it only when no saved state is
    // restored.
    val init: () -> AnchoredDraggableState<T> = remember(
        initialValue,
        positionalThreshold,
        velocityThreshold,
        animationSpec,
        confirmValueChange
    ) {
        {
            AnchoredDraggableState(
                initialValue = initialValue,
                positionalThreshold = positionalThreshold,
                velocityThreshold = velocityThreshold,
                animationSpec = animationSpec,
                confirmValueChange = confirmValueChange,
            )
        }
    }

    return rememberSaveable(
        saver = saver,
        init = init
    )
}
