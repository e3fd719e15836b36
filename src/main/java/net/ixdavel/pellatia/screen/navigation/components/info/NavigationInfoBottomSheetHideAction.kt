/*
 * Hides the bottom sheet in a coroutine on the given scope. When that job completes, it passes the
 * Boolean it was invoked with to a NavigationInfoBottomSheetHideCompletion. That completion fires
 * the interaction and dismiss callbacks, so they run only after hide() returns rather than
 * immediately.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class NavigationInfoBottomSheetHideAction(
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val onInteraction: (NavigationInfoSheetInteraction) -> Unit,
    private val onDismiss: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(stopNavigation: Boolean) {
        // invokeOnCompletion fires on normal completion, cancellation or failure alike, so the
        // completion handler checks visibility itself instead of assuming the hide succeeded.
        scope.launch {
            bottomSheetState.hide()
        }.invokeOnCompletion(
            NavigationInfoBottomSheetHideCompletion(
                bottomSheetState = bottomSheetState,
                onInteraction = onInteraction,
                stopNavigation = stopNavigation,
                onDismiss = onDismiss,
            )
        )
    }
}
