/*
 * Holds the help screen's state. It starts as Uninitialized, and initialize then copies the
 * description from the Help navigation target into DetailedDescription. Dispose resets the state
 * to the default. The only interaction, dismissing the bottom sheet, steps the stack navigator
 * back.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

import javax.inject.Inject
import kotlinx.coroutines.flow.update
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

class PreviewHelpScreenViewModel
    @Inject
    constructor(
        private val navigator: StackNavigator<PreviewNavigationTarget>,
    ) : PellatiaViewModel<
            PreviewNavigationTarget.Help,
            PreviewHelpScreenInteraction,
            PreviewHelpScreenState,
        >(
            defaultState = PreviewHelpScreenState.Uninitialized,
        ) {
        // Until this runs, the state stays Uninitialized and no description is available.
        override fun initialize(navigationTarget: PreviewNavigationTarget.Help) {
            _state.update { PreviewHelpScreenState.DetailedDescription(navigationTarget.detailedDescription) }
        }

        override fun dispose() {
            // Resetting means a later initialize starts from Uninitialized rather than from the
            // previous description.
            _state.update { defaultState }
        }

        override fun onInteraction(interaction: PreviewHelpScreenInteraction) {
            when (interaction) {
                PreviewHelpScreenInteraction.DismissBottomSheet -> onBottomSheetDismissed()
            }
        }

        private fun onBottomSheetDismissed() {
            navigator.back()
        }
    }
