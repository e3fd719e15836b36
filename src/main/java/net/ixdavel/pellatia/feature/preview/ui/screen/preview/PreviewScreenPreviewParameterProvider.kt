package net.ixdavel.pellatia.feature.preview.ui.screen.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.feature.preview.R

/**
 * Supplies one PreviewScreenState per screen variant for Compose previews, in this order:
 * Uninitialized, Loading, Success, Error. Each value becomes its own preview rendering. The three
 * Data states share identical routeConfigState and routeOverview values, so differences between their
 * previews come only from the state type and its own fields.
 */
class PreviewScreenPreviewParameterProvider : PreviewParameterProvider<PreviewScreenState> {
    /**
     * The vehicle dropdown is disabled and shows an icon. The route options dropdown is enabled and
     * shows text. Together they show both button states and both content kinds in one preview.
     * The origin, park-and-ride label, help dialogs and events are null to preview those fields
     * left empty. Success holds one PellatiaRoute and one ParkAndRide. Only the first is suggested.
     * selectedJourneyIndex 0 points at that first entry, so the index must stay below the list
     * size of 2.
     */
    override val values: Sequence<PreviewScreenState> = sequenceOf(
        PreviewScreenState.Uninitialized,
        PreviewScreenState.Data.Loading(
            iconResId = PellatiaIcon.VehicleCar.resId,
            routeConfigState = PreviewScreenState.RouteConfigState(
                vehicleConfigState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    items = emptyList(),
                    buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                        PellatiaIcon.VehicleCar.resId
                    ),
                    isEnabled = false,
                    isVisible = true,
                    isDefaultSelected = true
                ),
                routeOptionsState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    items = emptyList(),
                    buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                        labelResId = R.string.feature_preview_avoid_tolls,
                    ),
                    isEnabled = true,
                    isVisible = true,
                    isDefaultSelected = true
                )
            ),
            routeOverview = PreviewScreenState.RouteOverview(
                originLabel = null,
                parkAndRideLabel = null,
                destinationLabel = "Example Street 1, 12345 Sample City",
                isDetailsButtonVisible = false
            ),
            event = null
        ),
        PreviewScreenState.Data.Success(
            journeys = listOf(
                PreviewScreenState.Journey.PellatiaRoute(
                    travelDuration = Duration.fromMinutes(45),
                    travelLength = Length.fromKilometers(33.2),
                    isSuggested = true,
                    localizedInfo = "May contain unpaved roads.",
                    helpDialogState = null,
                    icon = PellatiaIcon.VehicleCar
                ),
                PreviewScreenState.Journey.ParkAndRide(
                    travelDuration = Duration.fromMinutes(45),
                    transferCount = 3,
                    isSuggested = false,
                    localizedInfo = "May contain unpaved roads.",
                    helpDialogState = null,
                    icon = PellatiaIcon.ParkAndRide
                ),
            ),
            selectedJourneyIndex = 0,
            showMultipleJourneysIndicator = true,
            reserveSubtitleSpace = true,
            routeConfigState = PreviewScreenState.RouteConfigState(
                vehicleConfigState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    items = emptyList(),
                    buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                        PellatiaIcon.VehicleCar.resId
                    ),
                    isEnabled = false,
                    isVisible = true,
                    isDefaultSelected = true
                ),
                routeOptionsState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    items = emptyList(),
                    buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                        labelResId = R.string.feature_preview_avoid_tolls,
                    ),
                    isEnabled = true,
                    isVisible = true,
                    isDefaultSelected = true
                )
            ),
            routeOverview = PreviewScreenState.RouteOverview(
                originLabel = null,
                parkAndRideLabel = null,
                destinationLabel = "Example Street 1, 12345 Sample City",
                isDetailsButtonVisible = false
            ),
            event = null
        ),
        PreviewScreenState.Data.Error(
            errorType = PreviewScreenState.ErrorType.NETWORK_ERROR,
            routeConfigState = PreviewScreenState.RouteConfigState(
                vehicleConfigState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    items = emptyList(),
                    buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                        PellatiaIcon.VehicleCar.resId
                    ),
                    isEnabled = false,
                    isVisible = true,
                    isDefaultSelected = true
                ),
                routeOptionsState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    items = emptyList(),
                    buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                        labelResId = R.string.feature_preview_avoid_tolls,
                    ),
                    isEnabled = true,
                    isVisible = true,
                    isDefaultSelected = true
                )
            ),
            routeOverview = PreviewScreenState.RouteOverview(
                originLabel = null,
                parkAndRideLabel = null,
                destinationLabel = "Example Street 1, 12345 Sample City",
                isDetailsButtonVisible = false
            ),
            event = null
        ),
    )
}
