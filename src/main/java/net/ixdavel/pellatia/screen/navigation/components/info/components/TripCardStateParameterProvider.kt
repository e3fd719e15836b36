/*
 * Supplies three sample trip card states for Compose previews: a loading state, a route with one
 * destination and a route with two. A preview that takes this provider renders once per value, in
 * sequence order. Times and distances are ready-made strings with a type attached, so previews
 * show them exactly as written, including the comma used as decimal separator.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState
import net.ixdavel.pellatia.units.Metric

internal class TripCardStateParameterProvider : PreviewParameterProvider<NavigationInfoSheetState.TripCardState> {
    /**
     * The two Navigating entries differ mainly in how many destinations they list (one versus
     * two), along with shorter remaining time and distance in the second.
     */
    override val values: Sequence<NavigationInfoSheetState.TripCardState> = sequenceOf(
        NavigationInfoSheetState.TripCardState.Loading,
        NavigationInfoSheetState.TripCardState.Navigating(
            NavigationInfoSheetState.TripCardState.Navigating.RouteInfo(
                remainingTime = Metric(
                    value = "2:34",
                    type = Metric.Type.HOURS
                ),
                remainingDistance = Metric(
                    value = "123,5",
                    type = Metric.Type.KILOMETERS
                ),
                arrivalTime = "18:14",
                destinations = listOf("Finish Line"),
            )
        ),
        NavigationInfoSheetState.TripCardState.Navigating(
            NavigationInfoSheetState.TripCardState.Navigating.RouteInfo(
                remainingTime = Metric(
                    value = "1:12",
                    type = Metric.Type.HOURS
                ),
                remainingDistance = Metric(
                    value = "1,5",
                    type = Metric.Type.KILOMETERS
                ),
                arrivalTime = "12:24",
                destinations = listOf(
                    "ZAG Arena Hanover",
                    "Example Street 42"
                ),
            )
        ),
    )
}
