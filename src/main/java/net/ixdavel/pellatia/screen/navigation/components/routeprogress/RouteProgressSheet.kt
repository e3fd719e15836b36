/*
 * Renders the route-progress bar that shows arrival time, remaining time and remaining distance
 * next to an info button. The three RouteProgressSheet overloads form a chain. The view-model
 * overload reads the current state and passes it on. The UiState overload turns that state into
 * nullable values. The value overload lays out the surface. Each metric cell is drawn by
 * MetricWithUnit, which shows skeleton placeholders whenever its pair is null. Unit labels come
 * from localizedString, which picks a string resource by Metric.Type.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.molecules.PellatiaLoadingBox
import net.ixdavel.design.molecules.buttons.FilledButtonDefaults
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.design.components.EqualWidthComponentsRow
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.units.Metric

@Composable
fun RouteProgressSheet(
    modifier: Modifier = Modifier,
    viewModel: RouteProgressViewModel = viewModel(),
    onNavigationInfoButtonClicked: () -> Unit,
) {
    // collectAsState subscribes within composition, so each new state emission recomposes this
    // call with the latest value.
    RouteProgressSheet(
        modifier = modifier,
        uiState = viewModel.state.collectAsState().value,
        onNavigationInfoButtonClicked = onNavigationInfoButtonClicked
    )
}

@Composable
fun RouteProgressSheet(
    modifier: Modifier = Modifier,
    uiState: UiState,
    onNavigationInfoButtonClicked: () -> Unit = {},
) {
    // Loading passes only remainingTime = null and relies on the other parameters defaulting to
    // null, so all three cells show placeholders. FollowingRoute rebuilds the distance as a fresh
    // Metric from its value and type.
    when (uiState) {
        UiState.Loading -> RouteProgressSheet(
            modifier = modifier,
            remainingTime = null,
            onNavigationInfoButtonClicked = onNavigationInfoButtonClicked
        )

        is UiState.FollowingRoute -> RouteProgressSheet(
            modifier = modifier,
            remainingTime = uiState.remainingTime,
            arrivalTime = uiState.arrivalTime,
            remainingDistance = Metric(
                value = uiState.distance.value,
                type = uiState.distance.type
            ),
            onNavigationInfoButtonClicked = onNavigationInfoButtonClicked
        )
    }
}

@Composable
fun RouteProgressSheet(
    modifier: Modifier = Modifier,
    remainingTime: Metric? = null,
    arrivalTime: String? = null,
    remainingDistance: Metric? = null,
    onNavigationInfoButtonClicked: () -> Unit = {},
) {

    // Elevation and shape are fixed, while the border is null outside dark mode because takeIf
    // yields null when the condition is false.
    Surface(
        modifier = modifier,
        shape = PellatiaShapes.bottomSheet,
        color = AppTheme.colors.surface,
        shadowElevation = 4.dp,
        // The outline is only drawn in dark mode
        border = BorderStroke(width = 1.dp, color = AppTheme.colors.cardOutline)
            .takeIf { LocalDarkModeEnabled.current }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Cells appear left to right as arrival time, remaining time and remaining distance,
            // and only the row's start edge is padded.
            EqualWidthComponentsRow(
                modifier = Modifier.padding(start = 16.dp)
            ) {
                MetricWithUnit(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .align(Alignment.CenterVertically),
                    data = arrivalTime?.let {
                        // The arrival cell's label is a fixed string from the navigation feature's
                        // resources, not a unit abbreviation from the common module.
                        it to stringResource(net.ixdavel.pellatia.feature.navigation.R.string.arrival_info)
                    }
                )
                MetricWithUnit(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .align(Alignment.CenterVertically),
                    data = remainingTime?.let {
                        // Pairs the raw value with its unit abbreviation; for example Metric("58",
                        // MINUTES) becomes "58" above the minute abbreviation.
                        it.value to localizedString(it.type)
                    }
                )
                MetricWithUnit(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .align(Alignment.CenterVertically),
                    data = remainingDistance?.let {
                        it.value to localizedString(it.type)
                    }
                )
            }
            // The click lambda is forwarded unchanged, and with the default empty lambda the
            // button does nothing.
            PellatiaFilledButton(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterVertically),
                onClick = onNavigationInfoButtonClicked,
                style = FilledButtonDefaults.secondary()
            ) {
                PellatiaIcon(icon = PellatiaIcon.InfoCircle)
            }
        }
    }
}

/**
 * Expects the pair as value first and label second. widthIn(64.dp) sets a 64 dp minimum width, so
 * a filled cell is never narrower than the placeholder.
 */
@Composable
private fun MetricWithUnit(
    modifier: Modifier = Modifier,
    data: Pair<String, String>?
) = Column(
    modifier = modifier
        .widthIn(64.dp)
) {
    if (data != null) {
        // maxLines = 1 keeps a long value from wrapping and pushing the label down.
        PellatiaHeadlineText(
            text = data.first,
            modifier = Modifier.padding(top = 4.dp),
            style = HeadlineTextDefaults.normal(maxLines = 1)
        )
        PellatiaBodyText(
            text = data.second,
            style = BodyTextDefaults.small()
        )
    } else {
        // The placeholder mimics the filled layout: a 64x24 dp box for the value, a 4 dp gap, then
        // a 32x24 dp box for the label.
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

@ThemedPreviews
@Composable
fun RouteProgressCardPreview() {
    AppTheme {
        // Feeds a fixed FollowingRoute state of "58" minutes and "0.62" kilometers, so the preview
        // draws populated time and distance cells.
        RouteProgressSheet(
            uiState = UiState.FollowingRoute(
                remainingTime = Metric("58", Metric.Type.MINUTES),
                distance = Metric("0.62", Metric.Type.KILOMETERS),
            )
        )
    }
}

@Composable
private fun localizedString(type: Metric.Type): String {
    // The when is exhaustive over Metric.Type, so adding a type forces a new branch here. UNKNOWN
    // maps to an empty label instead of a resource, leaving the value shown without a unit.
    return when (type) {
        Metric.Type.MINUTES -> stringResource(R.string.unit_abbreviation_minute)
        Metric.Type.HOURS -> stringResource(R.string.unit_abbreviation_hour)
        Metric.Type.KILOMETERS -> stringResource(R.string.unit_abbreviation_kilometer)
        Metric.Type.METERS -> stringResource(R.string.unit_abbreviation_meter)
        Metric.Type.MILES -> stringResource(R.string.unit_abbreviation_miles)
        Metric.Type.FEET -> stringResource(R.string.unit_abbreviation_feet)
        Metric.Type.UNKNOWN -> ""
    }
}
