package net.ixdavel.pellatia.feature.preview.ui.screen.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.feature.preview.R

/**
 * Supplies one PreviewScreenState per screen variant for Compose previews, in this order:
 * Uninitialized, Loading, Success, Error. Each value becomes its own preview rendering. The three
 * Data states share identical routeConfig and routeOverview values, so differences between their
 * previews come only from the state type and its own fields.
 */
class PreviewScreenPreviewParameterProvider : PreviewParameterProvider<PreviewScreenState> {
    /**
     * The driving-mode dropdown is disabled and shows an icon. The avoid dropdown is enabled and
     * shows text. Together they show both button states and both content kinds in one preview,
     * with loading shown on each. Velocity, temperature, vehicleModel, parkingName and optionsMenu
     * are null to preview those fields left empty. Success holds one PellatiaRoute and one
     * ParkAndRide. Only the first is selectable. infoCardPosition 0 points at that first entry, so
     * the index must stay below the list size of 2.
     */
    override val values: Sequence<PreviewScreenState> = sequenceOf(
        PreviewScreenState.Uninitialized,
        PreviewScreenState.Data.Loading(
            icon = PellatiaIcon.VehicleCar.resId,
            routeConfig = PreviewScreenState.RouteConfigState(
                drivingModeDropdownState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    values = emptyList(),
                    preSelected = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                        PellatiaIcon.VehicleCar.resId
                    ),
                    enabled = false,
                    showDropdown = true,
                    showLoading = true
                ),
                avoidDropdownState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    values = emptyList(),
                    preSelected = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                        textRes = R.string.feature_preview_avoid_tolls,
                    ),
                    enabled = true,
                    showDropdown = true,
                    showLoading = true
                )
            ),
            routeOverview = PreviewScreenState.RouteOverview(
                velocity = null,
                temperature = null,
                locationName = "Example Street 1, 12345 Sample City",
                selectable = false
            ),
            optionsMenu = null
        ),
        PreviewScreenState.Data.Success(
            journeys = listOf(
                PreviewScreenState.Journey.PellatiaRoute(
                    duration = Duration.fromMinutes(45),
                    length = Length.fromKilometers(33.2),
                    selectable = true,
                    tags = "May contain unpaved roads.",
                    vehicleModel = null,
                    vehicleTypeIcon = PellatiaIcon.VehicleCar
                ),
                PreviewScreenState.Journey.ParkAndRide(
                    duration = Duration.fromMinutes(45),
                    departures = 3,
                    selectable = false,
                    tags = "May contain unpaved roads.",
                    parkingName = null,
                    vehicleTypeIcon = PellatiaIcon.ParkAndRide
                ),
            ),
            infoCardPosition = 0,
            infoCardBusy = false,
            updating = true,
            routeConfig = PreviewScreenState.RouteConfigState(
                drivingModeDropdownState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    values = emptyList(),
                    preSelected = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                        PellatiaIcon.VehicleCar.resId
                    ),
                    enabled = false,
                    showDropdown = true,
                    showLoading = true
                ),
                avoidDropdownState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    values = emptyList(),
                    preSelected = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                        textRes = R.string.feature_preview_avoid_tolls,
                    ),
                    enabled = true,
                    showDropdown = true,
                    showLoading = true
                )
            ),
            routeOverview = PreviewScreenState.RouteOverview(
                velocity = null,
                temperature = null,
                locationName = "Example Street 1, 12345 Sample City",
                selectable = false
            ),
            optionsMenu = null
        ),
        PreviewScreenState.Data.Error(
            errorType = PreviewScreenState.ErrorType.NETWORK_ERROR,
            routeConfig = PreviewScreenState.RouteConfigState(
                drivingModeDropdownState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    values = emptyList(),
                    preSelected = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                        PellatiaIcon.VehicleCar.resId
                    ),
                    enabled = false,
                    showDropdown = true,
                    showLoading = true
                ),
                avoidDropdownState = PreviewScreenState.RouteConfigState.DropdownMenuState(
                    values = emptyList(),
                    preSelected = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                        textRes = R.string.feature_preview_avoid_tolls,
                    ),
                    enabled = true,
                    showDropdown = true,
                    showLoading = true
                )
            ),
            routeOverview = PreviewScreenState.RouteOverview(
                velocity = null,
                temperature = null,
                locationName = "Example Street 1, 12345 Sample City",
                selectable = false
            ),
            optionsMenu = null
        ),
    )
}
