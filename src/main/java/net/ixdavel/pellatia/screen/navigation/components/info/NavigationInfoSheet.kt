/*
 * Shows a modal bottom sheet for an active navigation session, holding a stop button, a settings
 * card and a trip card, plus a confirmation view for ending navigation. The entry composable
 * collects state from a view model, passes its one-shot events to an event handler, and picks the
 * sheet width from the screen orientation. User actions go back to the model through
 * onInteraction. Ending navigation first hides the sheet, then reports HideEndNavigation(true) and
 * calls onDismiss.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.molecules.buttons.FilledButtonDefaults
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.R as CommonR
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.navigation.R as NavigationR
import net.ixdavel.pellatia.screen.navigation.components.info.components.NavigationInfoSheetSettingsCard
import net.ixdavel.pellatia.screen.navigation.components.info.components.NavigationInfoSheetTripCard

/**
 * Share of the available width that the sheet takes in any orientation other than portrait; for
 * example, 0.5f on an 800dp-wide window gives a 400dp sheet.
 */
private const val BOTTOM_SHEET_LANDSCAPE_WIDTH_FRACTION = 0.5f

/**
 * Connects the view model to the sheet. onDismiss runs after the user dismisses the sheet or after
 * navigation ends, and onSettingsClick is passed down to the settings card.
 */
@Composable
fun NavigationInfoSheet(
    onDismiss: () -> Unit,
    onSettingsClick: () -> Unit,
    model: NavigationInfoSheetViewModel = viewModel()
) {
    // Collected as Compose state, so each new emission from the model recomposes the sheet.
    val navigationInfoSheetState by model.state.collectAsState()
    val context = LocalContext.current
    // Resolved during composition because stringResource is composable and can't be called inside
    // the effect's coroutine.
    val appName = stringResource(R.string.app_name)
    // Keyed on Unit, so collection starts once on entering composition and is cancelled on leaving
    // it. collectLatest cancels a handler still running when a newer event arrives, and a new
    // handler is built for each event.
    LaunchedEffect(Unit) {
        model.event.collectLatest { event ->
            NavigationInfoSheetEventHandler(context, appName).handle(event)
        }
    }
    // Only portrait gets the full-width sheet; landscape and undefined orientations fall to the
    // else branch with the half-width modifier.
    when (LocalConfiguration.current.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> NavigationInfoBottomSheet(
            navigationInfoSheetState = navigationInfoSheetState,
            onInteraction = model::onInteraction,
            onSettingsClick = onSettingsClick,
            onDismiss = onDismiss
        )

        else -> NavigationInfoBottomSheet(
            navigationInfoSheetState = navigationInfoSheetState,
            modifier = Modifier.fillMaxWidth(BOTTOM_SHEET_LANDSCAPE_WIDTH_FRACTION),
            onInteraction = model::onInteraction,
            onSettingsClick = onSettingsClick,
            onDismiss = onDismiss
        )
    }
}

/**
 * skipPartiallyExpanded makes the sheet open straight to full expansion, and the empty dragHandle
 * removes the default handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NavigationInfoBottomSheet(
    navigationInfoSheetState: NavigationInfoSheetState,
    modifier: Modifier = Modifier,
    onInteraction: (NavigationInfoSheetInteraction) -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // A swipe-down or scrim tap sends HideEndNavigation(false), the same interaction as the Close
    // button, before calling onDismiss.
    ModalBottomSheet(
        onDismissRequest = {
            onInteraction(NavigationInfoSheetInteraction.HideEndNavigation(false))
            onDismiss()
        },
        modifier = modifier,
        sheetState = bottomSheetState,
        containerColor = AppTheme.colors.cardOutline,
        dragHandle = {}
    ) {
        NavigationInfoSheetContent(
            navigationInfoSheetState = navigationInfoSheetState,
            onInteraction = onInteraction,
            onSettingsClick = onSettingsClick,
            onHideEndNavigation = { endNavigation ->
                if (endNavigation) {
                    // Close the sheet before ending the navigation
                    scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion runs whether the hide animation finished or was
                        // cancelled, so the end interaction and dismissal happen only after the
                        // sheet has stopped animating.
                        onInteraction(NavigationInfoSheetInteraction.HideEndNavigation(true))
                        onDismiss()
                    }
                } else {
                    // Only reports the choice and leaves the sheet open, so the user stays in the
                    // sheet.
                    onInteraction(NavigationInfoSheetInteraction.HideEndNavigation(false))
                }
            }
        )
    }
}

/**
 * Holds no sheet state, so closing the sheet is up to the caller's onHideEndNavigation. The
 * preview reuses this outside a ModalBottomSheet. The ending flag in the state chooses between the
 * confirmation view and the normal body.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NavigationInfoSheetContent(
    navigationInfoSheetState: NavigationInfoSheetState,
    modifier: Modifier = Modifier,
    onInteraction: (NavigationInfoSheetInteraction) -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onHideEndNavigation: (endNavigation: Boolean) -> Unit = {}
) {
    when {
        navigationInfoSheetState.ending -> BottomSheetEnding(
            modifier = modifier,
            onHideEndNavigation = onHideEndNavigation
        )

        else -> BottomSheetContent(
            navigationInfoSheetState = navigationInfoSheetState,
            modifier = modifier,
            onInteraction = onInteraction,
            onSettingsClick = onSettingsClick
        )
    }
    // Placed after the when, so both branches end with a gap equal to the navigation bar height.
    // The bar is counted even while hidden, so content is not drawn under it.
    Spacer(
        modifier = Modifier.windowInsetsBottomHeight(
            WindowInsets.navigationBarsIgnoringVisibility
        )
    )
}

@Composable
private fun BottomSheetContent(
    navigationInfoSheetState: NavigationInfoSheetState,
    modifier: Modifier = Modifier,
    onInteraction: (NavigationInfoSheetInteraction) -> Unit = {},
    onSettingsClick: () -> Unit = {}
) {
    // verticalScroll lets the body scroll when it is taller than the sheet, which is likely at the
    // half-width landscape size.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(AppTheme.colors.cardOutline)
    ) {
        // Does not end navigation itself; it only sends ShowEndNavigation, and the confirmation
        // view appears once the state's ending flag is set.
        PellatiaFilledButton(
            text = stringResource(NavigationR.string.stop_navigation),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = {
                onInteraction(NavigationInfoSheetInteraction.ShowEndNavigation)
            },
            style = FilledButtonDefaults.destructive()
        )
        // Gets both the settings and dialog parts of the state, and sends its interactions through
        // the same onInteraction as the stop button.
        NavigationInfoSheetSettingsCard(
            settingsCardState = navigationInfoSheetState.settingsCardState,
            dialogState = navigationInfoSheetState.dialogState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onInteraction = onInteraction,
            onSettingsClick = onSettingsClick
        )
        NavigationInfoSheetTripCard(
            tripCardState = navigationInfoSheetState.tripCardState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        // Bottom gap after the trip card, separate from the inset spacer added by
        // NavigationInfoSheetContent.
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}

/**
 * Confirmation view. Close calls onHideEndNavigation(false) and Quit calls it with true, which the
 * sheet turns into hide-then-dismiss.
 */
@Composable
private fun BottomSheetEnding(
    modifier: Modifier = Modifier,
    onHideEndNavigation: (endNavigation: Boolean) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.cardOutline),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PellatiaHeadlineText(
            text = stringResource(NavigationR.string.stop_navigation),
            style = HeadlineTextDefaults.small()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close wraps its text width with end padding. Quit then fills the rest of the row
            // because it is measured after Close.
            PellatiaFilledButton(
                text = stringResource(CommonR.string.close),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 16.dp),
                onClick = { onHideEndNavigation(false) },
                style = FilledButtonDefaults.secondary()
            )
            PellatiaFilledButton(
                text = stringResource(CommonR.string.quit),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onHideEndNavigation(true) },
                style = FilledButtonDefaults.destructive()
            )
        }
    }
}

/**
 * Renders only the content, not the ModalBottomSheet, once for each state from the parameter
 * provider, inside AppTheme so the theme colors resolve.
 */
@ThemedPreviews
@Composable
private fun NavigationInfoSheetPreview(
    @PreviewParameter(NavigationInfoSheetStateParameterProvider::class) navigationInfoSheetState: NavigationInfoSheetState
) {
    AppTheme {
        NavigationInfoSheetContent(
            navigationInfoSheetState = navigationInfoSheetState
        )
    }
}
