/*
 * Renders the trip card of the navigation info sheet: a card with a loading spinner while the trip
 * state is Loading, or, while navigating, a card that lists the current position followed by every
 * destination as rows. Each row comes from TripStop, which draws a connecting line above every
 * stop except the current position. Only the first destination row receives the route info, so the
 * remaining distance and time appear once, beside the line leading to it, and the arrival time
 * appears once, at its right end. Any other trip state renders nothing.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.PellatiaTypography
import net.ixdavel.design.molecules.PellatiaCard
import net.ixdavel.design.molecules.PellatiaLoadingSpinner
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState
import net.ixdavel.pellatia.units.localizedString

/**
 * Share of the stop row's width given to the icon and label; SpaceBetween pushes the arrival time
 * into the remaining fifth.
 */
private const val ROW_FRACTION = 0.8f

/**
 * Shows information about the current trip
 */
@Composable
fun NavigationInfoSheetTripCard(
    tripCardState: NavigationInfoSheetState.TripCardState,
    modifier: Modifier = Modifier
) {
    // Only Loading and Navigating produce a card; every other state falls to the empty branch and
    // emits no UI at all.
    when (tripCardState) {
        NavigationInfoSheetState.TripCardState.Loading -> LoadingTrip(modifier)
        is NavigationInfoSheetState.TripCardState.Navigating -> DisplayingTrip(
            routeInfo = tripCardState.routeInfo,
            modifier = modifier
        )

        else -> {}
    }
}

@Composable
private fun LoadingTrip(modifier: Modifier = Modifier) {
    PellatiaCard(
        cardTitle = stringResource(id = R.string.loading),
        modifier = modifier
    ) {
        PellatiaLoadingSpinner()
    }
}

@Composable
private fun DisplayingTrip(
    routeInfo: NavigationInfoSheetState.TripCardState.Navigating.RouteInfo,
    modifier: Modifier = Modifier
) {
    PellatiaCard(
        cardTitle = stringResource(id = R.string.route_current),
        modifier = modifier
    ) {
        TripStop(stringResource(id = R.string.position_current), PellatiaIcon.VehicleCar, true)

        // first() throws on an empty list, so a Navigating state must hold at least one
        // destination. A single destination is also the end of the trip and gets the Destination
        // icon; otherwise it gets Marker. This is the only row given routeInfo, so the trip totals
        // and arrival time are shown against the first stop.
        TripStop(
            routeInfo.destinations.first(),
            if (routeInfo.destinations.size == 1) {
                PellatiaIcon.Destination
            } else {
                PellatiaIcon.Marker
            },
            routeInfo = routeInfo
        )

        // Rows for the stops after the first; for destinations [A, B, C] this yields B with Marker
        // and C with Destination.
        routeInfo.destinations.drop(1)
            .forEach {
                TripStop(
                    it,
                    if (it == routeInfo.destinations.last()) {
                        PellatiaIcon.Destination
                    } else {
                        PellatiaIcon.Marker
                    }
                )
            }
    }
}

/**
 * A single row on the sheet that helps visualize the stops on the trip
 */
@Composable
private fun TripStop(
    label: String,
    icon: PellatiaIcon = PellatiaIcon.Marker,
    isCurrentPosition: Boolean = false,
    routeInfo: NavigationInfoSheetState.TripCardState.Navigating.RouteInfo? = null
) {
    // Symbolize the connection between the stops with a line above each stop except the current position
    if (!isCurrentPosition) {
        // Connector row, 64dp tall: a 2dp wide line filling the row's height, clipped to the card
        // shape. Optional remaining-trip text sits beside the line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Vertical line between two destinations
            Column(
                modifier = Modifier
                    .width(2.dp)
                    .fillMaxHeight()
                    .clip(PellatiaShapes.surfaceCard)
                    .background(AppTheme.colors.onSurfacePrimary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            }
            // Text reads as the localized remaining distance, a comma, then the localized
            // remaining time. It appears only on rows that were given routeInfo.
            routeInfo?.let {
                PellatiaBodyText(
                    text = "${routeInfo.remainingDistance.localizedString()}, ${routeInfo.remainingTime.localizedString()}",
                    modifier = Modifier.padding(start = 24.dp),
                    style = BodyTextDefaults.small(color = AppTheme.colors.onSurfaceSecondary)
                )
            }
        }
    }

    // The stop itself, 48dp tall, with 16dp side padding against the connector's 24dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(ROW_FRACTION),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PellatiaIcon(icon)
            PellatiaBodyText(
                text = label,
                modifier = Modifier.padding(start = 8.dp),
                style = BodyTextDefaults.small(
                    style = PellatiaTypography.Body.small.copy(fontWeight = FontWeight.Medium),
                    color = AppTheme.colors.onSurfacePrimary
                )
            )
        }

        // The arrival time is taken as an already formatted string and is shown only on the row
        // that received routeInfo.
        routeInfo?.let {
            PellatiaBodyText(
                text = routeInfo.arrivalTime,
                style = BodyTextDefaults.small(color = AppTheme.colors.onSurfacePrimary)
            )
        }
    }
}

/**
 * Each preview is wrapped in AppTheme so that the AppTheme.colors used by the rows resolve. The
 * states come from TripCardStateParameterProvider.
 */
@Composable
@ThemedPreviews
private fun NavigationInfoSheetTripCardPreview(
    @PreviewParameter(TripCardStateParameterProvider::class)
    tripCardState: NavigationInfoSheetState.TripCardState
) {
    AppTheme {
        NavigationInfoSheetTripCard(tripCardState)
    }
}
