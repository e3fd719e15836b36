/*
 * Binds a PellatiaViewModel to a composable: it initializes the model with the navigation target
 * on entering composition, disposes it on leaving, and renders content with the current state.
 */
package net.ixdavel.pellatia.core.design.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

@Composable
fun <NavigationTarget, Interaction, State>
        PellatiaViewModelScaffold(
    navigationTarget: NavigationTarget,
    viewModel: PellatiaViewModel<NavigationTarget, Interaction, State>,
    content: @Composable (state: State) -> Unit
) {

    // Keyed on Unit, so a later change of navigationTarget or viewModel does not re-run initialize
    // or dispose.
    LaunchedEffect(Unit) {
        viewModel.initialize(navigationTarget)
    }

    DisposableEffect(Unit) {
        onDispose { viewModel.dispose() }
    }

    // collectAsState triggers recomposition on each state emission.
    content(viewModel.state.collectAsState().value)
}
