/*
 * Compose UI for a bottom sheet where the user picks one parking area from a list.
 * EventParkingAreaScreen gets state from its view model through PellatiaViewModelScaffold and
 * passes it down to the sheet, which shows a loading placeholder or the data view. Selections,
 * back, confirm and dismiss are sent back as EventParkingAreaScreenInteraction values to
 * viewModel.onInteraction. The data view also asks the view model to move the map camera to the
 * parking markers. It computes the camera padding from the hosting view's size and the
 * orientation, so the markers stay clear of the sheet.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.PellatiaDragHandle
import net.ixdavel.design.molecules.PellatiaLoadingBox
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.components.scrollAwareClickable
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.events.ui.components.bottomsheet.EventBottomSheetActionRow
import net.ixdavel.pellatia.feature.events.ui.components.bottomsheet.EventBottomSheetHeader
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget

/**
 * Base camera margin on every side. It is added directly to View width and height, so it uses the
 * same unit as those sizes (pixels).
 */
private const val MARKER_SCREEN_PADDING = 200

@Composable
fun EventParkingAreaScreen(
    navigationTarget: EventNavigationTarget.ParkingAreaSelection,
    viewModel: EventParkingAreaScreenViewModel = viewModel<EventParkingAreaScreenViewModel>(),
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
) {
    PellatiaViewModelScaffold(
        navigationTarget = navigationTarget,
        viewModel = viewModel,
        content = { state ->
            val onInteraction: (EventParkingAreaScreenInteraction) -> Unit =
                remember(viewModel) {
                    { interaction: EventParkingAreaScreenInteraction ->
                        viewModel.onInteraction(interaction)
                    }
                }

            val animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit =
                remember(viewModel) {
                    {
                        viewModel.animateToParkingAreaMarkers(it)
                    }
                }

            EventParkingAreaScreenBottomSheet(
                state,
                onInteraction = onInteraction,
                onContentPressed = onContentPressed,
                onContentReleased = onContentReleased,
                animateToParkingAreaMarkers = animateToParkingAreaMarkers,
            )
        }
    )
}

/**
 * Public entry used both by the screen and by the preview. The preview relies on the no-op
 * defaults for every callback.
 */
@Composable
fun EventParkingAreaScreenBottomSheet(
    state: EventParkingAreaScreenState,
    modifier: Modifier = Modifier,
    onInteraction: (EventParkingAreaScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
    animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit = {},
) {
    Column(
        modifier = modifier
            .clip(PellatiaShapes.bottomSheet)
            .background(AppTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PellatiaDragHandle()
        EventParkingAreaScreenContent(
            state,
            onInteraction = onInteraction,
            onContentPressed = onContentPressed,
            onContentReleased = onContentReleased,
            animateToParkingAreaMarkers = animateToParkingAreaMarkers,
        )
    }
}

@Composable
private fun EventParkingAreaScreenContent(
    state: EventParkingAreaScreenState,
    onInteraction: (EventParkingAreaScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
    animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit = {},
) {
    // Loading shows skeleton boxes; Data shows the header, the selectable list and the action row.
    when (state) {
        is EventParkingAreaScreenState.Loading -> {
            EventParkingAreaScreenLoading()
        }

        is EventParkingAreaScreenState.Data -> {
            EventParkingAreaScreenData(
                state,
                onInteraction = onInteraction,
                onContentPressed = onContentPressed,
                onContentReleased = onContentReleased,
                animateToParkingAreaMarkers = animateToParkingAreaMarkers,
            )
        }
    }
}

@Composable
private fun EventParkingAreaScreenLoading(
    modifier: Modifier = Modifier,
) {
    // Two skeleton boxes, 64x24 dp and 32x24 dp, separated by 4 dp, drawn while no data is
    // available.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PellatiaLoadingBox(
            modifier = Modifier
                .width(64.dp)
                .height(24.dp),
        )
        Spacer(modifier = Modifier.height(4.dp))
        PellatiaLoadingBox(
            modifier = Modifier
                .width(32.dp)
                .height(24.dp),
        )
    }
}

@Composable
private fun EventParkingAreaScreenData(
    data: EventParkingAreaScreenState.Data,
    modifier: Modifier = Modifier,
    onInteraction: (EventParkingAreaScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
    animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit = {},
) {
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    // Runs again when the orientation changes or when data.animateToParkingAreaMarkers changes.
    // This lets the view model request a new camera move by changing that field.
    LaunchedEffect(
        configuration.orientation, data.animateToParkingAreaMarkers,
        {
            val isPortraitMode = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            val screenPadding =
                calculateMarkerScreenPadding(view.width, view.height, isPortraitMode)

            // Before the first layout, the view's width and height are still 0, so the padding
            // computed above holds only the base margin. A one-shot listener repeats the call with
            // the measured size. The call below still runs right away, so in that case the camera
            // moves twice. For example, in portrait it first gets (200,200,200,200), then bottom
            // 1100 once the height is 900.
            if (!view.isLaidOut) {
                view.doOnNextLayout {
                    animateToParkingAreaMarkers(
                        calculateMarkerScreenPadding(it.width, it.height, isPortraitMode)
                    )
                }
            }

            animateToParkingAreaMarkers(screenPadding)
        }
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The trailing lambda dispatches DismissBottomSheet; the view model decides what
        // dismissing does.
        EventBottomSheetHeader(
            data.title,
            data.subtitle,
        ) {
            onInteraction(EventParkingAreaScreenInteraction.DismissBottomSheet)
        }
        // Weight with fill = false lets the list take only as much height as its content, up to
        // the space left. The action row below therefore stays visible, and longer lists scroll
        // inside their card.
        EventParkingAreaScreenList(
            data,
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth(),
            onInteraction = onInteraction,
            onContentPressed = onContentPressed,
            onContentReleased = onContentReleased,
        )
        // Confirm is enabled only while selectedParkingAreaId is non-null. navigationBarsPadding
        // keeps the buttons above the system navigation bar.
        EventBottomSheetActionRow(
            confirmButtonEnabled = data.selectedParkingAreaId != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            onBackClicked = {
                onInteraction(EventParkingAreaScreenInteraction.BackButtonClicked)
            },
            onConfirmClicked = {
                onInteraction(EventParkingAreaScreenInteraction.ConfirmButtonClicked)
            }
        )
    }
}

@Composable
private fun EventParkingAreaScreenList(
    data: EventParkingAreaScreenState.Data,
    modifier: Modifier = Modifier,
    onInteraction: (EventParkingAreaScreenInteraction) -> Unit = {},
    onContentPressed: () -> Unit = {},
    onContentReleased: () -> Unit = {},
) {
    // Scope tied to this composition, handed to scrollAwareClickable for its press handling.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .clip(PellatiaShapes.surfaceCard)
            .background(AppTheme.colors.surfaceCard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The interaction source is remembered per entry id, so a press state is not carried over
        // to a different entry when the list contents change.
        data.entries.forEachIndexed { index, entry ->
            val interactionSource = remember(entry.id) { MutableInteractionSource() }
            // Tapping the row and tapping the radio button both send ParkingAreaSelected with the
            // entry id. An entry shows as selected when its id equals selectedParkingAreaId, so
            // entries with duplicate ids would all show as selected together.
            EventParkingAreaScreenListEntry(
                entry.title,
                entry.subtitle,
                entry.id == data.selectedParkingAreaId,
                modifier = Modifier
                    .fillMaxWidth()
                    .scrollAwareClickable(
                        onContentPressed = onContentPressed,
                        onContentReleased = onContentReleased,
                        scope = coroutineScope,
                        interactionSource = interactionSource,
                        onClick = {
                            onInteraction(EventParkingAreaScreenInteraction.ParkingAreaSelected(entry.id))
                        },
                    ),
                onSelected = {
                    onInteraction(EventParkingAreaScreenInteraction.ParkingAreaSelected(entry.id))
                }
            )
            // Dividers go only between entries. A single entry gets none, and an empty list leaves
            // just the empty card.
            if (index != data.entries.lastIndex) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = AppTheme.colors.divider,
                )
            }
        }
    }
}

@Composable
private fun EventParkingAreaScreenListEntry(
    title: String,
    subtitle: String?,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit = {},
) {
    // The text column takes weight 1f, so it absorbs the free width and the radio button stays
    // pinned at the end of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 8.dp,
                bottom = 8.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PellatiaBodyText(title)
            // The subtitle is optional; when it is null, the row shows only the title.
            if (subtitle != null) {
                PellatiaBodyText(
                    subtitle,
                    style = BodyTextDefaults.small(),
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
        // Selected and unselected use the same primary colour, so the selection shows only in the
        // radio's filled centre.
        RadioButton(
            selected = selected,
            onClick = onSelected,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.primary,
                unselectedColor = AppTheme.colors.primary,
            ),
        )
    }
}

/**
 * Builds map padding so that markers land in the part of the screen not covered by the sheet. The
 * sheet side gets the view's size plus the margin, and every other side gets the margin alone. For
 * example, portrait with height 800 gives (200, 200, 200, 1000); landscape with width 600 gives
 * (800, 200, 200, 200).
 */
private fun calculateMarkerScreenPadding(
    bottomSheetWidth: Int,
    bottomSheetHeight: Int,
    isPortraitMode: Boolean,
): CameraUpdate.Padding {
    val left: Int = if (isPortraitMode) {
        // In portrait mode, the bottom sheet is covering the bottom part of the screen.
        MARKER_SCREEN_PADDING
    } else {
        // In landscape mode, all markers need to be on the right side.
        bottomSheetWidth + MARKER_SCREEN_PADDING
    }
    val top: Int = MARKER_SCREEN_PADDING
    val right: Int = MARKER_SCREEN_PADDING
    val bottom: Int = if (isPortraitMode) {
        bottomSheetHeight + MARKER_SCREEN_PADDING
    } else {
        MARKER_SCREEN_PADDING
    }
    return CameraUpdate.Padding(
        left,
        top,
        right,
        bottom,
    )
}

/**
 * Renders the sheet once for each state supplied by the parameter provider, inside the app theme,
 * with no-op callbacks.
 */
@ThemedPreviews
@Composable
private fun EventParkingAreaScreenPreview(
    @PreviewParameter(EventParkingAreaScreenPreviewParameterProvider::class)
    state: EventParkingAreaScreenState
) {
    AppTheme {
        EventParkingAreaScreenBottomSheet(state)
    }
}
