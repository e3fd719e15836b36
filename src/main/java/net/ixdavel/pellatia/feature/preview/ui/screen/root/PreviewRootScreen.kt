/*
 * Shows the preview flow's root. It binds a PreviewRootViewModel through PellatiaViewModelScaffold
 * and switches on the state's current preview target to show the preview, journey details or help
 * screen. The None target, which is the default state, draws nothing.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.root

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreen
import net.ixdavel.pellatia.feature.preview.ui.screen.help.PreviewHelpScreen
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreen

@Composable
fun PreviewRootScreen(navigationTarget: AppScreenNavigationTarget.Preview) {
    val viewModel: PreviewRootViewModel = viewModel()
    // The lambda receives the view model's state from the scaffold. The child screen that shows
    // depends only on state.currentNavigationTarget, and each child gets that target passed
    // through.
    PellatiaViewModelScaffold(
        navigationTarget = navigationTarget,
        viewModel = viewModel,
    ) { state ->
        when (state.currentNavigationTarget) {
            is PreviewNavigationTarget.None -> Unit
            is PreviewNavigationTarget.Preview -> PreviewScreen(state.currentNavigationTarget)
            is PreviewNavigationTarget.JourneyDetails -> JourneyDetailsScreen(
                state.currentNavigationTarget,
            )

            is PreviewNavigationTarget.Help -> PreviewHelpScreen(state.currentNavigationTarget)
        }
    }
}
