package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.organisms.bottomsheet.scaffold.PellatiaBottomSheetScaffold
import net.ixdavel.design.organisms.bottomsheet.scaffold.rememberBottomSheetScaffoldState
import net.ixdavel.design.organisms.bottomsheet.scaffold.rememberBottomSheetState
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

/**
 * Entry point of the Journey Details Screen.
 */
@Composable
fun JourneyDetailsScreen(
    navigationTarget: PreviewNavigationTarget.JourneyDetails,
    model: JourneyDetailsScreenViewModel = viewModel(),
) {
    PellatiaViewModelScaffold(navigationTarget, model) { state ->
        JourneyDetailsScreenBottomSheetScaffold(
            state = state,
            onInteraction = model::onInteraction
        )

        // Back presses are always routed to the view model as a dismiss, so the system back
        // handling never runs while this screen is shown.
        BackHandler(enabled = true) { model.onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) }
    }
}

@Composable
fun JourneyDetailsScreenBottomSheetScaffold(
    state: JourneyDetailsScreenState,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // There are only two anchors, zero height and full height, so there is no partial state and
    // any collapse hides the sheet completely.
    val bottomSheetState = rememberBottomSheetState(
        initialValue = PreviewSheetValue.Expanded,
        defineAnchors = {
            at(PreviewSheetValue.Collapsed, height(0.dp))
            at(PreviewSheetValue.Expanded, height(100.pct))
        }
    )
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(bottomSheetState)

    // Collapsing the sheet dismisses it
    LaunchedEffect(bottomSheetState.currentValue) {
        // The effect reruns only when the settled value changes. Starting at Expanded keeps it
        // from dismissing on first composition.
        if (bottomSheetState.currentValue == PreviewSheetValue.Collapsed) {
            onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet)
        }
    }

    // The scaffold body is empty. Only the sheet content is drawn here.
    PellatiaBottomSheetScaffold(
        state = bottomSheetScaffoldState,
        sheetContent = {
            when (state) {
                is JourneyDetailsScreenState.Uninitialized -> UninitializedJourneyDetailsScreenContent(
                    onInteraction = onInteraction
                )

                is JourneyDetailsScreenState.ParkAndRideDetails -> ParkAndRideDetailsScreenContent(
                    details = state,
                    onInteraction = onInteraction
                )

                is JourneyDetailsScreenState.PublicTransportDetails -> PublicTransportDetailsScreenContent(
                    details = state,
                    onInteraction = onInteraction
                )
            }
        },
    ) {
    }
}

private const val SEGMENT_MIN_HEIGHT = 56
private const val WALK_SEGMENT_DOT_RADIUS = 2
private const val WALK_SEGMENT_DOT_SPACING = 8

private const val INFO_DELIMITER = " • "
