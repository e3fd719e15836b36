/*
 * Compose helpers for an anchored draggable state. One swaps in new anchors and animates to a
 * fitting anchor. The other creates the state and keeps it across recreation through its Saver.
 */
package net.ixdavel.pellatia.feature.preview.ui.components.bottomsheet

import android.annotation.SuppressLint
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Anchors are replaced synchronously while the animation runs in the given scope, so the call
 * returns before the sheet settles.
 */
fun <T : Any> AnchoredDraggableState<T>.updateAnchorsAnimated(
    scope: CoroutineScope,
    newAnchors: DraggableAnchors<T>,
    newTarget: T = if (offset.isNaN().not()) {
        // The default target is the new anchor nearest the current offset; for example, offset 300
        // with anchors at 0 and 500 picks 0. If closestAnchor gives null, targetValue is kept.
        newAnchors.closestAnchor(offset) ?: targetValue
    } else {
        // A NaN offset can't be compared against anchors, so the current target is kept.
        targetValue
    }
) {
    // Equal anchors skip both reassignment and animation, so repeated calls don't restart motion.
    if (anchors != newAnchors) {
        anchors = newAnchors
        scope.launch { animateTo(newTarget) }
    }
}

@SuppressLint("PrimitiveInCollection")
@Composable
fun <T : Any> rememberAnchoredDraggableState(
    initialValue: T,
    positionalThreshold: (Float) -> Float = BottomSheetDefaults.positionalThreshold,
    velocityThreshold: () -> Float = BottomSheetDefaults.velocityThreshold,
    animationSpec: AnimationSpec<Float> = BottomSheetDefaults.animationSpec,
    confirmValueChange: (newValue: T) -> Boolean = { true }
): AnchoredDraggableState<T> {
    // The Saver gets the same callbacks as the state, so a restored state behaves like a freshly
    // built one.
    val saver = AnchoredDraggableState.Saver(animationSpec, positionalThreshold, velocityThreshold, confirmValueChange)
    return rememberSaveable(
        saver = saver
    ) {
        // Only runs on first creation; a changed initialValue is ignored on later recompositions
        // and restorations.
        AnchoredDraggableState(
            initialValue = initialValue,
            positionalThreshold = positionalThreshold,
            velocityThreshold = velocityThreshold,
            animationSpec = animationSpec,
            confirmValueChange = confirmValueChange
        )
    }
}
