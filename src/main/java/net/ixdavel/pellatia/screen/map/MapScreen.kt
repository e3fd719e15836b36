/*
 * Shows the map screen by collecting the view model's state and drawing a status banner over a
 * column of content. A spacer at the top of the column animates its height so the content moves
 * down while a banner is visible. When the screen state is Navigation, the column hosts
 * NavigationScreen with the shared camera handler. For any other state, it turns off the camera's
 * navigation view mode instead.
 */
package net.ixdavel.pellatia.screen.map

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.screen.map.MapScreenViewModel.MapScreenState
import net.ixdavel.pellatia.screen.map.MapScreenViewModel.MapScreenState.ScreenState
import net.ixdavel.pellatia.screen.navigation.NavigationScreen
import net.ixdavel.pellatia.ui.statusbanner.StatusBanner
import net.ixdavel.pellatia.ui.statusbanner.StatusBannerState

@Composable
fun MapScreen(
    cameraHandler: CameraHandler,
    viewModel: MapScreenViewModel = viewModel(),
    onSettingsClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {}
) {
    // collectAsState recomposes MapScreen whenever the view model's state flow emits, so
    // MapScreenContent draws the latest state.
    val state by viewModel.state.collectAsState()
    MapScreenContent(state, cameraHandler, onSettingsClicked = onSettingsClicked, onFeedbackClicked = onFeedbackClicked)
}

@Composable
private fun MapScreenContent(
    state: MapScreenState,
    cameraHandler: CameraHandler,
    modifier: Modifier = Modifier,
    onSettingsClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {}
) {
    Box {
        StatusBanner(state.statusBannerState)
        // remember keeps the same Animatable across recompositions, so the spacer height continues
        // from its current value instead of resetting to 0.
        val navigationScreenPadding = remember { Animatable(0F) }
        // Push the content below the status banner while one is shown
        LaunchedEffect(state.statusBannerState) {
            // 32.dp.value is the plain float 32, which is turned back into dp for the spacer; NONE
            // gives 0.
            val padding = if (state.statusBannerState != StatusBannerState.NONE) 32.dp.value else 0F
            // Keyed on the banner state, a change cancels any running animation and starts a new
            // 300 ms linear one from the current value, e.g. from 16 back to 0 if the banner is
            // hidden halfway through.
            navigationScreenPadding.animateTo(padding, tween(durationMillis = 300, easing = LinearEasing))
        }
        Column(
            modifier = modifier
                .statusBarsPadding()
                .animateContentSize()
        ) {
            // Reading the animated value here recomposes the spacer on each animation frame.
            Spacer(
                modifier = Modifier.height(navigationScreenPadding.value.dp)
            )
            when (state.screenState) {
                is ScreenState.Navigation -> {
                    NavigationScreen(
                        cameraHandler,
                        onSettingsClicked = onSettingsClicked,
                        onFeedbackClicked = onFeedbackClicked
                    )
                }

                else -> {
                    // This call runs during composition, so it repeats on every recomposition
                    // while the state is not Navigation.
                    cameraHandler.disableNavigationViewMode()
                }
            }
        }
    }
}
