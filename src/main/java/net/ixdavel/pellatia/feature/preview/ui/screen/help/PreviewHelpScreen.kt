/*
 * Defines Compose previews of the help screen's content, feeding it fixed PreviewHelpScreenState
 * values and a no-op action handler. One preview shows only the Uninitialized state. The other
 * takes each state from a parameter provider that yields Uninitialized, a one-line description and
 * a long multi-line description. Every preview wraps the content in AppTheme so it is drawn with
 * the app's theme.
 */

/*
 * Renders the preview help screen as a bottom sheet whose content follows the view model's state.
 * PreviewHelpScreen passes the state from PellatiaViewModelScaffold to
 * PreviewHelpScreenBottomSheetScaffold, which picks a portrait or landscape layout from the
 * current configuration. Both layouts build a two-anchor sheet that opens expanded. Each reports
 * DismissBottomSheet through onInteraction when the sheet settles collapsed or the close icon is
 * tapped. The sheet shows only a header for the Uninitialized state, or a header above scrollable
 * description text for DetailedDescription.
 */

package net.ixdavel.pellatia.feature.preview.ui.screen.help

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.organisms.bottomsheet.scaffold.PellatiaBottomSheetScaffold
import net.ixdavel.design.organisms.bottomsheet.scaffold.rememberBottomSheetScaffoldState
import net.ixdavel.design.organisms.bottomsheet.scaffold.rememberBottomSheetState
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.preview.CombinedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.preview.R
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

@Composable
private fun Content(
    state: PreviewHelpScreenState,
    onAction: (PreviewHelpScreenInteraction) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
}

@Preview("Uninitialized")
@Composable
private fun PreviewUninitialized() {
    AppTheme {
        Content(
            state = PreviewHelpScreenState.Uninitialized,
            onAction = {},
        )
    }
}

@CombinedPreviews
@Composable
private fun Preview(
    @PreviewParameter(PreviewHelpScreenPreviewParameterProvider::class) state: PreviewHelpScreenState,
) {
    AppTheme {
        Content(
            state = state,
            onAction = {},
        )
    }
}

private class PreviewHelpScreenPreviewParameterProvider :
    PreviewParameterProvider<PreviewHelpScreenState> {
    /**
     * Each value in this sequence becomes one rendered preview, in the order listed.
     */
    override val values =
        sequenceOf(
            PreviewHelpScreenState.Uninitialized,
            PreviewHelpScreenState.DetailedDescription(
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            ),
            PreviewHelpScreenState.DetailedDescription(buildString {
                // Twenty newline-terminated copies give a 20-line description that ends with a
                // trailing newline, to show how the content copes with long text.
                repeat(20) {
                    append("Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n")
                }
            }),
        )
}

/**
 * Caps the sheet at this fraction of screen width in landscape; for example, an 800dp-wide screen
 * gives a sheet at most 400dp wide.
 */
private const val SHEET_MAX_WIDTH_FRACTION_LANDSCAPE = 0.5f

@Composable
fun PreviewHelpScreen(
    navigationTarget: PreviewNavigationTarget.Help,
    model: PreviewHelpScreenViewModel = viewModel(),
) {
    // The scaffold hands the current state in as it, and every interaction goes to the view model
    // through the onInteraction method reference.
    PellatiaViewModelScaffold(navigationTarget, model) {
        PreviewHelpScreenBottomSheetScaffold(it, model::onInteraction)
    }
}

@Suppress("KotlinConstantConditions")
@Composable
fun PreviewHelpScreenBottomSheetScaffold(
    state: PreviewHelpScreenState,
    onInteraction: (PreviewHelpScreenInteraction) -> Unit = {},
) {
    // Any value other than ORIENTATION_PORTRAIT, including an undefined orientation, takes the
    // landscape branch.
    val orientation = LocalConfiguration.current.orientation

    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        PreviewHelpScreenPortrait(state, onInteraction = onInteraction)
    } else {
        PreviewHelpScreenLandscape(state, onInteraction = onInteraction)
    }
}

@Composable
private fun PreviewHelpScreenPortrait(
    state: PreviewHelpScreenState,
    modifier: Modifier = Modifier,
    onInteraction: (PreviewHelpScreenInteraction) -> Unit = {},
) {
    // The sheet has two anchors, Collapsed at 0dp and Expanded at height(100). Because it starts
    // Expanded, the help content is fully shown on first composition.
    val sheetState = rememberBottomSheetState(
        initialValue = PreviewSheetValue.Expanded,
        defineValues = {
            at(
                value = PreviewSheetValue.Collapsed,
                height = height(0.dp),
            )
            at(
                value = PreviewSheetValue.Expanded,
                height = height(100),
            )
        },
    )
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState)

    // Collapsing the sheet dismisses the help screen
    LaunchedEffect(sheetState.currentValue) {
        // The effect restarts each time currentValue changes, so DismissBottomSheet is sent once
        // per settle into Collapsed. The initial Expanded value never triggers it.
        if (sheetState.currentValue == PreviewSheetValue.Collapsed) {
            onInteraction(PreviewHelpScreenInteraction.DismissBottomSheet)
        }
    }

    // The sheet content switches on the sealed state, and the trailing lambda passes no content of
    // its own.
    PellatiaBottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetContent = {
            when (state) {
                is PreviewHelpScreenState.Uninitialized -> {
                    PreviewHelpUninitializedScreen(onInteraction = onInteraction)
                }

                is PreviewHelpScreenState.DetailedDescription -> {
                    DetailedDescriptionContent(state, onInteraction = onInteraction)
                }
            }
        },
        modifier = modifier,
    ) {
    }
}

@Composable
private fun PreviewHelpScreenLandscape(
    state: PreviewHelpScreenState,
    modifier: Modifier = Modifier,
    onInteraction: (PreviewHelpScreenInteraction) -> Unit = {},
) {
    // These anchors and the dismiss effect repeat the portrait layout, so a change to one must be
    // made in both.
    val sheetState = rememberBottomSheetState(
        initialValue = PreviewSheetValue.Expanded,
        defineValues = {
            at(
                value = PreviewSheetValue.Collapsed,
                height = height(0.dp),
            )
            at(
                value = PreviewSheetValue.Expanded,
                height = height(100),
            )
        },
    )
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState)

    // Collapsing the sheet dismisses the help screen
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == PreviewSheetValue.Collapsed) {
            onInteraction(PreviewHelpScreenInteraction.DismissBottomSheet)
        }
    }

    // screenWidthDp is an Int, so it is turned into Dp before scaling by the landscape fraction.
    val maxSheetWidth = LocalConfiguration.current.screenWidthDp.dp * SHEET_MAX_WIDTH_FRACTION_LANDSCAPE

    PellatiaBottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetContent = {
            when (state) {
                is PreviewHelpScreenState.Uninitialized -> {
                    PreviewHelpUninitializedScreen(onInteraction = onInteraction)
                }

                is PreviewHelpScreenState.DetailedDescription -> {
                    DetailedDescriptionContent(state, onInteraction = onInteraction)
                }
            }
        },
        modifier = modifier,
        sheetMaxWidth = { maxSheetWidth },
    ) {
    }
}

@Composable
private fun PreviewHelpUninitializedScreen(
    modifier: Modifier = Modifier,
    onInteraction: (PreviewHelpScreenInteraction) -> Unit = {},
) {
    // navigationBarsPadding keeps the header and spacer clear of the system navigation bar at the
    // bottom of the sheet.
    Column(
        modifier = modifier.navigationBarsPadding(),
    ) {
        PreviewHelpScreenHeader(
            title = stringResource(R.string.feature_preview_help_title),
            onCloseClicked = {
                onInteraction(PreviewHelpScreenInteraction.DismissBottomSheet)
            },
        )
        // Leaves 16dp below the header, since this state has no body text to give the sheet
        // height.
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun DetailedDescriptionContent(
    description: PreviewHelpScreenState.DetailedDescription,
    modifier: Modifier = Modifier,
    onInteraction: (PreviewHelpScreenInteraction) -> Unit = {},
) {
    // The scroll state is hoisted here, rather than created inside the inner column, so the
    // divider check below can read it.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier.navigationBarsPadding(),
    ) {
        PreviewHelpScreenHeader(
            title = stringResource(id = R.string.feature_preview_help_title),
            modifier = Modifier.padding(bottom = 8.dp),
            onCloseClicked = {
                onInteraction(PreviewHelpScreenInteraction.DismissBottomSheet)
            },
        )

        // The divider appears only when the description is taller than the space it has. If the
        // text fits, neither direction can scroll and the header sits directly on the text.
        if (scrollState.canScrollForward || scrollState.canScrollBackward) {
            HorizontalDivider(color = AppTheme.colors.onSurfaceSecondary)
        }

        // Only this inner column scrolls, so the header and close icon stay in place while long
        // text moves beneath the divider.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
        ) {
            Spacer(Modifier.height(8.dp))
            PellatiaBodyText(description.description)
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun PreviewHelpScreenHeader(
    title: String,
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all width left over after the icon, pushing the close icon to
        // the end of the row.
        PellatiaHeadlineText(
            text = title,
            modifier = Modifier.weight(1f),
        )

        // Modifier order matters here. Clipping before clickable keeps the ripple circular, and
        // padding after clickable adds 4dp of touch area around the icon inside that circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onCloseClicked() }
                .padding(4.dp),
            contentAlignment = Alignment.Center,
        ) {
            PellatiaIcon(
                icon = PellatiaIcon.XFilled,
                tint = AppTheme.colors.onSurfaceSecondary,
            )
        }
    }
}

/**
 * Renders the scaffold once per state from the provider, under AppTheme. The layout branch follows
 * the orientation of each preview configuration.
 */
@ThemedPreviews
@Composable
private fun PreviewHelpScreenPreview(
    @PreviewParameter(PreviewHelpScreenPreviewParameterProvider::class) state: PreviewHelpScreenState,
) {
    AppTheme {
        PreviewHelpScreenBottomSheetScaffold(state)
    }
}
