/*
 * Holds the journey details screen state and reacts to its interactions. initialize must run
 * first: it stores the navigation target and builds the state through the factory. dispose resets
 * the state to the default. Interactions go back on the stack, start navigation for the stored
 * plan, or open a third-party link.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

import javax.inject.Inject
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.feature.preview.domain.usecase.OpenThirdPartyLinkUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.PreviewStartNavigationUseCase
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

class JourneyDetailsScreenViewModel @Inject constructor(
    private val navigator: StackNavigator<PreviewNavigationTarget>,
    private val previewStartNavigationUseCase: PreviewStartNavigationUseCase,
    private val openThirdPartyLinkUseCase: OpenThirdPartyLinkUseCase,
) : PellatiaViewModel<PreviewNavigationTarget.JourneyDetails, JourneyDetailsScreenInteraction, JourneyDetailsScreenState>(
    JourneyDetailsScreenState.Uninitialized
) {

    /**
     * This is assigned only in initialize, so a start-navigation click that arrives earlier would
     * throw on access.
     */
    private lateinit var navigationTarget: PreviewNavigationTarget.JourneyDetails

    override fun initialize(navigationTarget: PreviewNavigationTarget.JourneyDetails) {
        this.navigationTarget = navigationTarget

        _state.update {
            JourneyDetailsScreenStateFactory.createJourneyDetailsScreenState(
                navigationTarget.journeyPlan,
                navigationTarget.originLabel
            )
        }
    }

    override fun dispose() {
        _state.update {
            defaultState
        }
    }

    override fun onInteraction(interaction: JourneyDetailsScreenInteraction) {
        when (interaction) {
            is JourneyDetailsScreenInteraction.DismissBottomSheet -> onBottomSheetDismissed()
            is JourneyDetailsScreenInteraction.StartNavigationClicked -> onStartNavigationClicked()
            is JourneyDetailsScreenInteraction.ThirdPartyClicked -> onThirdPartyClicked(interaction.uri)
        }
    }

    private fun onBottomSheetDismissed() {
        navigator.back()
    }

    private fun onStartNavigationClicked() {

        // A non-null result from the use case is treated as an error and only logged.
        previewStartNavigationUseCase.startNavigation(navigationTarget.journeyPlan)?.let {
            GMLog.e {
                "Error processing navigation start: $it"
            }
        }

        // The stack is cleared to None whether or not the start succeeded.
        navigator.replaceAll(PreviewNavigationTarget.None)
    }

    private fun onThirdPartyClicked(uri: String) {
        openThirdPartyLinkUseCase.openThirdPartyLink(uri)
    }
}
