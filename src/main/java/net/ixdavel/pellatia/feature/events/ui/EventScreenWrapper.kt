/*
 * Composable entry point that gets an EventScreenWrapperViewModel and hands it, with the given
 * navigation target, to PellatiaViewModelScaffold, drawing no content of its own.
 */
package net.ixdavel.pellatia.feature.events.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget

@Composable
fun EventScreenWrapper(navigationTarget: EventNavigationTarget) {
    val viewModel: EventScreenWrapperViewModel = viewModel()

    PellatiaViewModelScaffold(navigationTarget, viewModel) { }
}
