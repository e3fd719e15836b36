/*
 * Renders the role-selection bottom sheet for an event from a view-model state that is either
 * loading or holding data. EventRoleScreen connects the view model's interaction handler and
 * camera callback to the sheet. While loading, the sheet shows placeholder boxes. With data, it
 * shows a header, a scrollable list of roles with radio buttons, and back and confirm actions.
 * Role picks, close, back and confirm reach the view model as EventRoleScreenInteraction values,
 * and the chosen role returns through selectedRoleId. While data is shown, the sheet also asks the
 * map camera to frame parking-area markers, with extra padding on the side the sheet covers.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.PellatiaDragHandle
import net.ixdavel.design.molecules.PellatiaLoadingBox
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.design.components.scrollAwareClickable
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.events.ui.components.bottomsheet.EventBottomSheetActionRow
import net.ixdavel.pellatia.feature.events.ui.components.bottomsheet.EventBottomSheetHeader
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget

/**
 * The scaffold passes the current state into the lambda. Interactions and camera padding requests
 * go straight to the view model through method references.
 */
@Composable
fun EventRoleScreen(
    navigationTarget: EventNavigationTarget.RoleSelection,
    viewModel: EventRoleScreenViewModel = viewModel(),
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {}
) = PellatiaViewModelScaffold(navigationTarget, viewModel) { state ->
    EventRoleScreenBottomSheet(
        state,
        onInteraction = viewModel::onInteraction,
        onContentPressed = onContentPressed,
        onContentReleased = onContentReleased,
        animateToParkingAreaMarkers = viewModel::animateToParkingAreaMarkers
    )
}

@Composable
fun EventRoleScreenBottomSheet(
    state: EventRoleScreenState,
    modifier: Modifier = Modifier,
    onInteraction: (EventRoleScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
    animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit = {}
) {
    // The clip comes before the background, so the surface colour is drawn inside the rounded
    // sheet shape.
    Column(
        modifier = modifier
            .clip(PellatiaShapes.bottomSheet)
            .background(AppTheme.colors.surface)
    ) {
        PellatiaDragHandle()
        EventRoleScreenContent(
            state = state,
            onInteraction = onInteraction,
            onContentPressed = onContentPressed,
            onContentReleased = onContentReleased,
            animateToParkingAreaMarkers = animateToParkingAreaMarkers
        )
    }
}

@Composable
private fun EventRoleScreenContent(
    state: EventRoleScreenState,
    onInteraction: (EventRoleScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
    animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit = {}
) {
    // Loading shows fixed-size placeholders, and Data shows the interactive content. Every
    // callback is forwarded only to the data branch.
    when (state) {
        is EventRoleScreenState.Loading -> EventRoleScreenLoading()
        is EventRoleScreenState.Data -> EventRoleScreenData(
            data = state,
            onInteraction = onInteraction,
            onContentPressed = onContentPressed,
            onContentReleased = onContentReleased,
            animateToParkingAreaMarkers = animateToParkingAreaMarkers
        )
    }
}

@Composable
private fun EventRoleScreenLoading(modifier: Modifier = Modifier) {
    // The two placeholder bars, 64 dp and 32 dp wide, stand in for the header's title and subtitle
    // lines.
    Column(modifier = modifier.padding(16.dp)) {
        PellatiaLoadingBox(
            modifier = Modifier
                .width(64.dp)
                .height(24.dp)
        )
        Spacer(modifier = Modifier.height(4.dp))
        PellatiaLoadingBox(
            modifier = Modifier
                .width(32.dp)
                .height(24.dp)
        )
    }
}

@Composable
private fun EventRoleScreenData(
    data: EventRoleScreenState.Data,
    modifier: Modifier = Modifier,
    onInteraction: (EventRoleScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
    animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit = {}
) {
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    // Both orientation and data.animateToParkingAreaMarkers are keys, so a rotation or a change to
    // that state value restarts the effect and sends a new camera request.
    LaunchedEffect(configuration.orientation, data.animateToParkingAreaMarkers) {
        // The size used here is that of the hosting view from LocalView, even though the
        // parameters are named for the sheet. Before the first layout, an Android view reports a
        // width and height of 0.
        val padding = calculateMarkerScreenPadding(
            bottomSheetWidth = view.width,
            bottomSheetHeight = view.height,
            isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        )
        // If the view has not been laid out yet, the animation is also scheduled for the next
        // layout pass, with the padding computed from the laid-out size; the call below still
        // runs at once.
        if (!view.isLaidOut) {
            // doOnNextLayout runs only once, and it hands the laid-out view in as `it`. The
            // orientation it reads is the configuration captured when the effect started.
            view.doOnNextLayout {
                animateToParkingAreaMarkers(
                    calculateMarkerScreenPadding(
                        bottomSheetWidth = it.width,
                        bottomSheetHeight = it.height,
                        isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    )
                )
            }
        }

        // On a view that is not yet laid out, this call adds a size of 0. In portrait that gives a
        // bottom padding of just 200. The correct sized request then follows from the layout
        // callback.
        animateToParkingAreaMarkers(padding)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        // remember(onInteraction) keeps the same close lambda across recompositions, so the header
        // receives a new callback only when the handler itself changes.
        EventBottomSheetHeader(
            title = data.title,
            subtitle = data.subtitle,
            onCloseClicked = remember(onInteraction) {
                {
                    onInteraction(EventRoleScreenInteraction.DismissBottomSheet)
                }
            }
        )
        // weight(1f, fill = false) lets the list take no more than the height left over, and it
        // shrinks to fit when there are few roles. The action row stays in view while a long list
        // scrolls.
        EventRoleScreenList(
            data = data,
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth(),
            onInteraction = onInteraction,
            onContentPressed = onContentPressed,
            onContentReleased = onContentReleased
        )
        // Confirm stays disabled until a role is selected. navigationBarsPadding adds the system
        // bar inset below the 16 dp bottom padding.
        EventBottomSheetActionRow(
            confirmButtonEnabled = data.selectedRoleId != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, start = 8.dp, end = 8.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            onBackClicked = remember(onInteraction) {
                {
                    onInteraction(EventRoleScreenInteraction.BackButtonClicked)
                }
            },
            onConfirmClicked = remember(onInteraction) {
                {
                    onInteraction(EventRoleScreenInteraction.ConfirmButtonClicked)
                }
            }
        )
    }
}

@Composable
private fun EventRoleScreenList(
    data: EventRoleScreenState.Data,
    modifier: Modifier = Modifier,
    onInteraction: (EventRoleScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {}
) {
    // One coroutine scope is shared by every entry's scrollAwareClickable.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .clip(PellatiaShapes.surfaceCard)
            .background(color = AppTheme.colors.surfaceCard)
    ) {
        for ((index, entry) in data.entries.withIndex()) {
            // The key is the entry id, so a new interaction source is made when the role at this
            // position changes.
            val currentInteractionSource = remember(entry.id) { MutableInteractionSource() }
            // When selectedRoleId is null, no radio button is checked.
            val isSelected = entry.id == data.selectedRoleId
            // The row click and the radio button use the same lambda. Tapping the role that is
            // already selected sends RoleSelected again.
            val onSelected = {
                onInteraction(EventRoleScreenInteraction.RoleSelected(entry.id))
            }
            EventRoleScreenListEntry(
                title = entry.title,
                subtitle = entry.subtitle,
                selected = isSelected,
                onSelected = onSelected,
                modifier = Modifier
                    .fillMaxWidth()
                    .scrollAwareClickable(
                        onContentPressed = onContentPressed,
                        onContentReleased = onContentReleased,
                        onClick = onSelected,
                        scope = scope,
                        interactionSource = currentInteractionSource
                    )
            )

            // Dividers go only between rows. With three roles there are two dividers, and an empty
            // list draws none.
            if (index != data.entries.lastIndex) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = AppTheme.colors.divider
                )
            }
        }
    }
}

@Composable
private fun EventRoleScreenListEntry(
    title: String,
    subtitle: String?,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weighted text column takes the remaining width, which pushes the radio button to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            PellatiaBodyText(title)
            // When the subtitle is null, only the title line is shown and the row is shorter.
            if (subtitle != null) {
                PellatiaBodyText(
                    subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    style = BodyTextDefaults.small()
                )
            }
        }
        // The selected and unselected colours are both primary, so the ring looks the same either
        // way and only the inner dot shows the selection.
        RadioButton(
            selected = selected,
            onClick = onSelected,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.primary,
                unselectedColor = AppTheme.colors.primary
            )
        )
    }
}

/**
 * This base amount is added directly to view dimensions, so it shares their unit.
 */
private const val MARKER_SCREEN_PADDING = 200

/**
 * Calculates marker padding taking into account the bottom-sheet dimensions and view orientation. The
 * base padding [MARKER_SCREEN_PADDING] is added to the bottom-sheet's size on the side it covers.
 */
private fun calculateMarkerScreenPadding(
    bottomSheetWidth: Int,
    bottomSheetHeight: Int,
    isPortrait: Boolean
): CameraUpdate.Padding {
    // In portrait the sheet covers the bottom, so the height goes into the bottom padding. In
    // landscape it covers the start side, so the width goes into the left padding. For example, a
    // portrait view of 1080x2400 gives left 200, top 200, right 200 and bottom 2600. A landscape
    // view of 2400x1080 gives left 2600 and bottom 200.
    val startPadding = if (isPortrait) {
        MARKER_SCREEN_PADDING
    } else {
        bottomSheetWidth + MARKER_SCREEN_PADDING
    }
    val bottomPadding = if (isPortrait) {
        bottomSheetHeight + MARKER_SCREEN_PADDING
    } else {
        MARKER_SCREEN_PADDING
    }
    return CameraUpdate.Padding(
        left = startPadding,
        top = MARKER_SCREEN_PADDING,
        right = MARKER_SCREEN_PADDING,
        bottom = bottomPadding
    )
}

/**
 * Each state from the parameter provider is rendered inside AppTheme. The preview passes no
 * callbacks, so interactions fall back to the no-op defaults.
 */
@Composable
@ThemedPreviews
private fun EventRoleScreenPreview(
    @PreviewParameter(EventRoleScreenPreviewParameterProvider::class) state: EventRoleScreenState
) = AppTheme {
    EventRoleScreenBottomSheet(state = state)
}
