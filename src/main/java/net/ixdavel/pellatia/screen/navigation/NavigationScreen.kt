/*
 * Shows the turn-by-turn navigation screen over the map and keeps the map camera in step with the
 * view model's UI state. NavigationScreen collects that state, sets the camera mode, and keeps a
 * local flag for the info sheet. It passes the state and callbacks to NavigationContent, which
 * picks a portrait or landscape layout and adds the sheet. Both layouts decide what to show from
 * the current UiState subtype: the maneuver card, the continue button, the route-overview button
 * and the speed or traffic-signal panels. AnimatedInfo picks its panel from the Following state's
 * Info subtype.
 */
package net.ixdavel.pellatia.screen.navigation

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.molecules.buttons.PellatiaMapOverlayButton
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.feature.navigation.ui.components.SpeedInfo
import net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistant
import net.ixdavel.pellatia.screen.navigation.components.ContinueNavigationButton
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheet
import net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCard
import net.ixdavel.pellatia.screen.navigation.components.routeprogress.RouteProgressSheet

/**
 * cameraHandler defaults to null, so every camera call below is skipped with the `?.` operator and
 * only the UI is drawn.
 */
@Composable
fun NavigationScreen(
    cameraHandler: CameraHandler? = null,
    viewModel: NavigationScreenViewModel = viewModel(),
    onSettingsClicked: () -> Unit,
    onFeedbackClicked: () -> Unit
) {
    val state by viewModel.state.collectAsState()

    // The camera is set directly in composition, not in an effect, so these calls run again on
    // every recomposition. Calculating and Following turn navigation view mode on. Overview turns
    // it off and frames the current section. Every other state turns it off.
    when (val uiState = state) {
        is UiState.Calculating,
        is UiState.Following -> cameraHandler?.enableNavigationViewMode()
        is UiState.Overview -> {
            cameraHandler?.disableNavigationViewMode()
            // In Overview the navigation view mode is turned off first, and only then is the
            // camera fitted to the section's geo positions.
            cameraHandler?.showAllOfGeoPositions(uiState.section)
        }
        else -> cameraHandler?.disableNavigationViewMode()
    }

    // The sheet flag lives in remember and not in the view model, so it is reset once this
    // composable leaves composition.
    var showNavigationInfoSheet by remember { mutableStateOf(false) }

    NavigationContent(
        uiState = state,
        showNavigationInfoSheet = showNavigationInfoSheet,
        onContinueNavigationClicked = { viewModel.onContinueNavigationClicked() },
        onRouteOverviewClicked = { viewModel.onRouteOverviewClicked() },
        onNavigationInfoButtonClicked = { showNavigationInfoSheet = true },
        onDismissInfo = { showNavigationInfoSheet = false },
        onSettingsClicked = {
            onSettingsClicked()
            showNavigationInfoSheet = false
        },
        onFeedbackClicked = onFeedbackClicked
    )
}

@Composable
fun NavigationContent(
    uiState: UiState,
    showNavigationInfoSheet: Boolean = false,
    onContinueNavigationClicked: () -> Unit = {},
    onRouteOverviewClicked: () -> Unit = {},
    onNavigationInfoButtonClicked: () -> Unit = {},
    onDismissInfo: () -> Unit = {},
    onSettingsClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {}
) {
    // Only landscape gets the landscape layout. Any other orientation value falls through to
    // portrait.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        NavigationContentLandscape(
            uiState,
            onContinueNavigationClicked,
            onRouteOverviewClicked,
            onNavigationInfoButtonClicked,
            onFeedbackClicked
        )
    } else {
        NavigationContentPortrait(
            uiState,
            onContinueNavigationClicked,
            onRouteOverviewClicked,
            onNavigationInfoButtonClicked,
            onFeedbackClicked
        )
    }

    // The sheet is emitted after the layout in both orientations, so it draws over the layout.
    if (showNavigationInfoSheet) {
        NavigationInfoSheet(onDismissInfo, onSettingsClicked)
    }
}

@Composable
private fun NavigationContentPortrait(
    state: UiState,
    onContinueNavigationClicked: () -> Unit = {},
    onRouteOverviewClicked: () -> Unit = {},
    onNavigationInfoButtonClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {}
) {
    // These flags come straight from the state type. `following` is only used to read its info, so
    // for any other state AnimatedInfo gets null and shows no panel.
    val isInteracting = state is UiState.Interacting
    val isFollowing = state is UiState.Following
    val following = state as? UiState.Following
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.align(Alignment.TopStart)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.End
            ) {
                // The maneuver card is hidden only while Interacting or in Overview. Calculating,
                // Following and other states show it.
                AnimatedVisibility(
                    visible = !isInteracting && state !is UiState.Overview,
                    enter = slideInVertically() + fadeIn(),
                    exit = slideOutVertically() + fadeOut(),
                ) { ManeuverCard() }

                // The feedback button has no visibility condition. It sits below the card in the
                // end-aligned column.
                PellatiaMapOverlayButton(PellatiaIcon.Feedback, onClick = { onFeedbackClicked() })
            }
        }

        Column(Modifier.align(Alignment.BottomCenter)) {
            // The info column and the continue-button column are both aligned to BottomStart in
            // this Box, so they take the same corner. The info shows only for Following, and the
            // button only for Overview or Interacting.
            Box(Modifier.padding(16.dp).fillMaxWidth()) {
                Column(Modifier.align(Alignment.BottomStart)) {
                    AnimatedInfo(following?.info)
                }
                Column(Modifier.align(Alignment.BottomStart)) {
                    AnimatedVisibility(
                        visible = state is UiState.Overview || isInteracting,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // isOverviewState lets the button tell Overview apart from Interacting,
                        // because it is shown in both.
                        ContinueNavigationButton(
                            isOverviewState = state is UiState.Overview,
                            onClick = onContinueNavigationClicked
                        )
                    }
                }
                Column(Modifier.align(Alignment.BottomEnd)) {
                    // The route-overview button is offered while Following or Interacting. It is
                    // hidden in Overview and in every other state.
                    AnimatedVisibility(
                        visible = isFollowing || isInteracting,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        PellatiaMapOverlayButton(
                            PellatiaIcon.RouteOverview,
                            onClick = { onRouteOverviewClicked() }
                        )
                    }
                }
            }

            // In portrait the progress sheet spans the bottom, below the button row.
            RouteProgressSheet(onNavigationInfoButtonClicked = { onNavigationInfoButtonClicked() })
        }
    }
}

@Composable
private fun NavigationContentLandscape(
    state: UiState,
    onContinueNavigationClicked: () -> Unit = {},
    onRouteOverviewClicked: () -> Unit = {},
    onNavigationInfoButtonClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {}
) {
    // Landscape components take a fixed share of the screen width. For example, 800 dp × 0.45
    // gives 360 dp for the maneuver card and the progress sheet.
    val elementWidth = (LocalConfiguration.current.screenWidthDp * LANDSCAPE_COMPONENT_WIDTH).dp
    val isInteracting = state is UiState.Interacting
    val isFollowing = state is UiState.Following
    val following = state as? UiState.Following
    Box {
        // displayCutoutPadding keeps the landscape content out of the display cutout. The extra
        // start padding sets the side margin.
        Box(Modifier.fillMaxSize().displayCutoutPadding().padding(start = 16.dp)) {
            AnimatedVisibility(
                visible = !isInteracting && state !is UiState.Overview,
                modifier = Modifier.align(Alignment.TopStart).padding(top = 16.dp),
                enter = slideInVertically() + fadeIn(),
                exit = slideOutVertically() + fadeOut(),
            ) { Column(Modifier.width(elementWidth)) { ManeuverCard() } }

            // In landscape the feedback button moves to the top-end corner, opposite the card, and
            // is clipped to the surface card shape.
            PellatiaMapOverlayButton(
                icon = PellatiaIcon.Feedback,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(16.dp)
                    .clip(PellatiaShapes.surfaceCard),
                onClick = onFeedbackClicked
            )

            // The Row places the fixed-width progress sheet first. The Box after it fills the
            // remaining width with the continue button and the right-hand column. Bottom alignment
            // lines up their lower edges.
            Row(Modifier.align(Alignment.BottomCenter), verticalAlignment = Alignment.Bottom) {
                RouteProgressSheet(
                    modifier = Modifier.width(elementWidth),
                    onNavigationInfoButtonClicked = onNavigationInfoButtonClicked
                )

                Box(Modifier.padding(16.dp).fillMaxWidth()) {
                    Column(Modifier.align(Alignment.BottomStart)) {
                        AnimatedVisibility(
                            visible = state is UiState.Overview || isInteracting,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            ContinueNavigationButton(
                                isOverviewState = state is UiState.Overview,
                                onClick = onContinueNavigationClicked
                            )
                        }
                    }
                    Column(Modifier.align(Alignment.BottomEnd)) {
                        // In landscape the info panel stacks above the route-overview button. The
                        // button's 16 dp top padding spaces the two apart.
                        AnimatedInfo(following?.info)
                        AnimatedVisibility(
                            visible = isFollowing || isInteracting,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            PellatiaMapOverlayButton(
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .clip(PellatiaShapes.surfaceCard),
                                icon = PellatiaIcon.RouteOverview,
                                onClick = onRouteOverviewClicked
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AnimatedInfo(info: UiState.Following.Info?) {
    Box {
        // The safe cast gives null both when info is null and when it is any other Info subtype,
        // and that null drives the visibility below.
        val limit = (info as? UiState.Following.Info.SpeedLimit)
        AnimatedVisibility(
            visible = limit != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // `run` on the nullable `limit` passes its speed, speedLimit and measurementSystem to
            // SpeedInfo. The null check is needed because the lambda captures the nullable value.
            limit?.run { SpeedInfo(speed, speedLimit, measurementSystem) }
        }
        // The traffic-signal assistant is shown for TrafficSignalAssistantInfo at a fixed 56 dp
        // width. It slides in sideways, while the speed panel only fades.
        AnimatedVisibility(
            visible = (info is UiState.Following.Info.TrafficSignalAssistantInfo),
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut(),
        ) { TrafficSignalAssistant(Modifier.width(56.dp)) }
    }
}

/**
 * This is the fraction of the screen width, in dp, given to each landscape component that uses
 * elementWidth.
 */
private const val LANDSCAPE_COMPONENT_WIDTH = 0.45f
