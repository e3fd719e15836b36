/*
 * Draws the maneuver card that sits over the map during navigation. The view-model overload
 * collects the state flow and passes each value to the stateless overload, which shows either a
 * loading row or the maneuver info layout. The info layout stacks a primary block above an
 * optional secondary strip. The primary block switches between a full and a condensed form. The
 * secondary strip animates as its value changes, including to and from null.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.PellatiaLoadingBox
import net.ixdavel.design.molecules.PellatiaMapOverlay
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.screen.navigation.components.maneuver.components.ManeuverCueText
import net.ixdavel.pellatia.screen.navigation.components.maneuver.components.ManeuverDistanceText
import net.ixdavel.pellatia.screen.navigation.components.maneuver.components.ManeuverFollowUp
import net.ixdavel.pellatia.screen.navigation.components.maneuver.components.ManeuverGenericInfo
import net.ixdavel.pellatia.screen.navigation.components.maneuver.components.ManeuverIcon
import net.ixdavel.pellatia.screen.navigation.components.maneuver.components.ManeuverLaneAssist

/**
 * Both icon layouts pass this duration in milliseconds to ManeuverIcon, so the icon's own
 * animation runs at the same speed whether the card is condensed or full.
 */
private const val MANEUVER_ANIMATION_DURATION_MS = 250

@Composable
fun ManeuverCard(model: ManeuverCardViewModel = viewModel()) {
    // collectAsState turns the view model's flow into Compose state, and reading value here makes
    // this call recompose for each new state.
    val state = model.state.collectAsState()
    ManeuverCard(state = state.value)
}

@Composable
fun ManeuverCard(
    state: ManeuverCardUiState,
    modifier: Modifier = Modifier
) {
    PellatiaMapOverlay(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Any state other than Loading or ManeuverInfo draws nothing, so the overlay stays full
        // width but empty.
        when (state) {
            is ManeuverCardUiState.Loading -> {
                ManeuverCardLoading()
            }
            is ManeuverCardUiState.ManeuverInfo -> {
                ManeuverCardInfo(
                    info = state
                )
            }

            else -> {}
        }
    }
}

@Composable
private fun ManeuverCardLoading(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 56dp loading box has the same size as the full-layout maneuver icon, so the row
        // keeps a similar height when real info replaces it.
        PellatiaLoadingBox(
            modifier = Modifier
                .size(56.dp)
                .align(Alignment.CenterVertically),
        )
        PellatiaBodyText(
            text = stringResource(R.string.reserving_route),
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically),
        )
    }
}

@Composable
private fun ManeuverCardInfo(
    info: ManeuverCardUiState.ManeuverInfo,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryInfoContainer(
            info = info.primaryInfo,
        )
        // The transition is keyed on secondaryInfo, so a new animation starts whenever the value
        // differs from the previous one. When the value becomes null, the lambda emits nothing,
        // the old strip animates out and the card shrinks to the primary block.
        AnimatedContent(
            targetState = info.secondaryInfo,
            label = "secondary_info_animation",
        ) {targetState ->
            if (targetState != null) {
                SecondaryInfoContainer(
                    info = targetState,
                )
            }
        }
    }
}

@Composable
private fun PrimaryInfoContainer(
    info: ManeuverCardUiState.ManeuverInfo.PrimaryInfo,
    modifier: Modifier = Modifier
) {
    // Only the condensed flag is the animation key. A new distance or cue with the same flag
    // recomposes the current layout without a transition, while flipping the flag animates between
    // the two layouts.
    AnimatedContent(
        modifier = modifier,
        targetState = info.condensed,
        label = "condense_animation",
    ) { condensed ->
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (condensed) {
                PrimaryInfoCondensed(info)
            } else {
                PrimaryInfoFull(info)
            }
        }
    }
}

@Composable
private fun RowScope.PrimaryInfoCondensed(
    info: ManeuverCardUiState.ManeuverInfo.PrimaryInfo,
) {
    // The condensed form uses a 48x32dp icon, smaller than the 56dp icon in the full form.
    ManeuverIcon(
        iconId = info.maneuverIconId,
        animationDuration = MANEUVER_ANIMATION_DURATION_MS,
        modifier = Modifier.size(48.dp, 32.dp)
    )

    // The distance and cue sit on one line here, so the cue's separator is turned on to divide
    // them.
    Row(
        modifier = Modifier.padding(start = 12.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // alignByBaseline on both texts lines up their first text baselines even though they use
        // different text styles.
        ManeuverDistanceText(
            distance = info.distance,
            modifier = Modifier.alignByBaseline(),
            distanceTextStyle = HeadlineTextDefaults.normal(maxLines = 1)
        )
        ManeuverCueText(
            cue = info.cue,
            showSeparator = true,
            modifier = Modifier.alignByBaseline()
        )
    }
}

@Composable
private fun RowScope.PrimaryInfoFull(
    info: ManeuverCardUiState.ManeuverInfo.PrimaryInfo,
) {
    ManeuverIcon(
        iconId = info.maneuverIconId,
        animationDuration = MANEUVER_ANIMATION_DURATION_MS,
        modifier = Modifier.size(56.dp)
    )
    // In the full form, a large one-line distance is stacked above the cue, so no separator is
    // needed.
    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        ManeuverDistanceText(
            distance = info.distance,
            distanceTextStyle = HeadlineTextDefaults.large(maxLines = 1),

            )
        ManeuverCueText(
            cue = info.cue,
            showSeparator = false
        )
    }
}

@Composable
private fun SecondaryInfoContainer(
    info: ManeuverCardUiState.ManeuverInfo.SecondaryInfo,
    modifier: Modifier = Modifier
) {
    // The strip has a fixed 42dp height on the surface color. Each variant's content is centered
    // in it, and long content must fit within that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .background(PellatiaTheme.colors.surface),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (info) {
            // EmergencyLane is matched by equality as a single value, while the other branches use
            // is-checks because those variants carry data.
            ManeuverCardUiState.ManeuverInfo.SecondaryInfo.EmergencyLane -> {
                ManeuverGenericInfo(
                    iconId = R.drawable.ic_growl_emergency_lane,
                    label = stringResource(R.string.traffic_jam_growl_message)
                )
            }
            is ManeuverCardUiState.ManeuverInfo.SecondaryInfo.EslotInfo -> {
                // The last stop gets the flag icon and every other stop gets the parking icon. The
                // label is the next-stop string, then ": ", then stopLabel, so a stopLabel of "B"
                // ends the label with ": B".
                val growlRes = if (info.lastStop) {
                    R.drawable.ic_flag
                } else {
                    R.drawable.ic_growl_parking
                }
                ManeuverGenericInfo(
                    iconId = growlRes,
                    label = stringResource(R.string.next_stop) + ": " + info.stopLabel
                )
            }
            is ManeuverCardUiState.ManeuverInfo.SecondaryInfo.FollowUpManeuver -> {
                ManeuverFollowUp(followUpManeuver = info)
            }
            is ManeuverCardUiState.ManeuverInfo.SecondaryInfo.LaneAssist -> {
                ManeuverLaneAssist(laneAssist = info)
            }
        }
    }
}

/**
 * The provider supplies a set of states, and this preview draws the card once for each of them
 * inside AppTheme.
 */
@Composable
@ThemedPreviews
private fun ManeuverCardPreview(
    @PreviewParameter(provider = ManeuverCardUiStateProvider::class)
    state: ManeuverCardUiState
) = AppTheme {
    ManeuverCard(
        state = state
    )
}
