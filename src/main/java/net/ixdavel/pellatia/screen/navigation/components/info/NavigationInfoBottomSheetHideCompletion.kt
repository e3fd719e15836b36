/*
 * Completion handler for the sheet-hide job. Once the sheet is no longer visible, it reports
 * HideEndNavigation carrying stopNavigation and then calls onDismiss, in that order.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class NavigationInfoBottomSheetHideCompletion(
    private val bottomSheetState: SheetState,
    private val onInteraction: (NavigationInfoSheetInteraction) -> Unit,
    private val stopNavigation: Boolean,
    private val onDismiss: () -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The cause is never inspected; only visibility decides. For example, a cancelled hide
        // that left the sheet showing reports nothing.
        if (!bottomSheetState.isVisible) {
            onInteraction(
                NavigationInfoSheetInteraction.HideEndNavigation(
                    stopNavigation
                )
            )

            onDismiss()
        }

    }

}
