/*
 * Turns a nullable preview configuration, a nullable preview result and an optional pending event
 * into the state the preview screen renders. Without a configuration the screen is Uninitialized.
 * Otherwise the result picks Loading (no result yet), Success or Error, and each of these carries
 * route configuration controls, a route overview and the event unchanged. The configuration's
 * selectedJourneyIndex chooses the journey plan that drives the Success controls and overview. The
 * object keeps no state, so every call rebuilds the whole state from its arguments alone.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.multiplatform.preview.data.model.HelpDialog
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.data.model.PublicTransportMode
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult
import net.ixdavel.pellatia.feature.navigation.ui.extensions.getIconResource
import net.ixdavel.pellatia.feature.navigation.ui.extensions.getLabelResource
import net.ixdavel.pellatia.feature.preview.R
import net.ixdavel.pellatia.feature.preview.data.model.PreviewConfiguration

object PreviewScreenStateFactory {

    /**
     * Entry point. A null configuration short-circuits to Uninitialized, which takes no arguments,
     * so the event is dropped in that case. Any non-null configuration always yields a Data state,
     * even when the result is null.
     */
    fun createPreviewScreenState(
        previewConfiguration: PreviewConfiguration?,
        previewResult: PreviewResult?,
        event: PreviewScreenState.PreviewScreenEvent?
    ): PreviewScreenState =
        previewConfiguration?.let {
            createDataState(it, previewResult, event)
        } ?: PreviewScreenState.Uninitialized

    /**
     * The when is used as an expression, so Success, Error and null must cover every
     * PreviewResult. A null result means the preview is still loading.
     */
    private fun createDataState(
        config: PreviewConfiguration,
        previewResult: PreviewResult?,
        event: PreviewScreenState.PreviewScreenEvent?
    ): PreviewScreenState.Data =
        when (previewResult) {
            is PreviewResult.Success -> createSuccessState(
                success = previewResult,
                config = config,
                event = event
            )

            is PreviewResult.Error -> createErrorState(
                error = previewResult,
                config = config,
                event = event
            )

            null -> createLoadingState(
                config = config,
                event = event
            )
        }

    /**
     * While loading there is no journey plan, so the vehicle menu reflects the user's chosen
     * vehicle and stays enabled.
     */
    private fun createLoadingState(
        config: PreviewConfiguration,
        event: PreviewScreenState.PreviewScreenEvent?
    ): PreviewScreenState.Data.Loading {
        val routeConfigState = createRouteConfigurationState(
            vehicleConfig = config.userChosenVehicleConfig,
            config = config,
            vehicleConfigEnabled = true
        )
        // Passing null sends createRouteOverview to its default branch, so only the configured
        // origin and last stop are labelled and the details button stays hidden.
        val routeOverview = createRouteOverview(config, null)
        // The floating action button icon follows the user's chosen vehicle, not the one from
        // settings.
        val floatingActionButtonIconResource = config.userChosenVehicleConfig.getIconResource()
        return PreviewScreenState.Data.Loading(
            iconResId = floatingActionButtonIconResource,
            routeConfigState = routeConfigState,
            routeOverview = routeOverview,
            event = event
        )
    }

    /**
     * Builds the journey list plus controls and overview for the selected plan only.
     */
    private fun createSuccessState(
        success: PreviewResult.Success,
        config: PreviewConfiguration,
        event: PreviewScreenState.PreviewScreenEvent?
    ): PreviewScreenState.Data.Success {
        // getOrNull turns an out-of-range index into null instead of throwing. For example, with 2
        // plans and index 2, the route config state is null and the overview falls back to the
        // default.
        val journeyPlan = success.preview.journeyPlans.getOrNull(config.selectedJourneyIndex)
        // Subtitle space is reserved on all journeys as soon as any single plan has a localized
        // info text.
        return PreviewScreenState.Data.Success(
            journeys = createJourneys(success.preview.journeyPlans),
            selectedJourneyIndex = config.selectedJourneyIndex,
            showMultipleJourneysIndicator = config.showMultipleJourneysIndicator,
            reserveSubtitleSpace = success.preview.journeyPlans.any { it.journeyPlanInfo?.localizedInfo != null },
            routeConfigState = createRouteConfigurationStateFromJourneyPlan(journeyPlan, config),
            routeOverview = createRouteOverview(config, success),
            event = event
        )
    }

    /**
     * Error states reuse the loading layout: the user-chosen vehicle with an enabled menu, and the
     * default overview, because createRouteOverview only reads plans from a Success.
     */
    private fun createErrorState(
        error: PreviewResult.Error,
        config: PreviewConfiguration,
        event: PreviewScreenState.PreviewScreenEvent?
    ): PreviewScreenState.Data.Error {
        // Maps each error subtype one-to-one onto a screen error type.
        val errorType = getErrorType(error)
        val routeConfigState =
            createRouteConfigurationState(config.userChosenVehicleConfig, config, true)
        val routeOverview = createRouteOverview(config, error)

        return PreviewScreenState.Data.Error(
            errorType = errorType,
            routeConfigState = routeConfigState,
            routeOverview = routeOverview,
            event = event
        )
    }

    /**
     * Returns null when the selected plan is public transport or missing, so no route
     * configuration controls are built for it.
     */
    private fun createRouteConfigurationStateFromJourneyPlan(
        journeyPlan: JourneyPlan?,
        config: PreviewConfiguration
    ): PreviewScreenState.RouteConfigState? {
        // For a park-and-ride plan the button shows the vehicle of its road part, but the menu is
        // disabled. For a plain route it shows the route's own vehicle and stays enabled.
        val (vehicleConfig, vehicleConfigEnabled) = when (journeyPlan) {
            is JourneyPlan.PellatiaRoute -> Pair(journeyPlan.route.vehicleConfig, true)
            is JourneyPlan.ParkAndRide -> Pair(journeyPlan.pellatiaPart.vehicleConfig, false)
            is JourneyPlan.PublicTransport -> return null
            null -> return null
        }
        return createRouteConfigurationState(
            vehicleConfig = vehicleConfig,
            config = config,
            vehicleConfigEnabled = vehicleConfigEnabled
        )
    }

    /**
     * Each button shows the default look when the value in use equals the one from settings. No caller
     * passes routeOptionsEnabled, so route options are always enabled.
     */
    private fun createRouteConfigurationState(
        vehicleConfig: VehicleConfig,
        config: PreviewConfiguration,
        vehicleConfigEnabled: Boolean,
        routeOptionsEnabled: Boolean = true
    ) = PreviewScreenState.RouteConfigState(
        vehicleConfigState = PreviewScreenState.RouteConfigState.DropdownMenuState(
            items = createVehicleConfigDropdownItems(config),
            buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.IconContent(
                vehicleConfig.getIconResource()
            ),
            isDefaultSelected = vehicleConfig == config.settingsVehicleConfig,
            isVisible = true,
            isEnabled = vehicleConfigEnabled,
        ),
        routeOptionsState = PreviewScreenState.RouteConfigState.DropdownMenuState(
            items = createRouteOptionsDropdownItems(
                config
            ),
            buttonContent = PreviewScreenState.RouteConfigState.ButtonContent.TextContent(
                getRouteOptionsTextResId(
                    config.userChosenRouteOptions
                )
            ),
            isDefaultSelected = config.userChosenRouteOptions == config.settingsRouteOptions,
            isVisible = isRouteOptionsVisible(
                vehicleConfig = vehicleConfig
            ),
            isEnabled = routeOptionsEnabled,
        )
    )

    /**
     * Picks the button label from the two avoidance flags. The combined check must come first:
     * with tolls and motorways both true it yields avoid_two, whereas testing tolls first would
     * wrongly show only the tolls label. With neither flag set, the plain avoid label is used.
     */
    private fun getRouteOptionsTextResId(routeOptions: RouteOptions): Int {
        return if (routeOptions.routeAvoidance.avoidTollRoads && routeOptions.routeAvoidance.avoidMotorWays) {
            R.string.feature_preview_avoid_two
        } else if (routeOptions.routeAvoidance.avoidTollRoads) {
            R.string.feature_preview_avoid_tolls
        } else if (routeOptions.routeAvoidance.avoidMotorWays) {
            R.string.feature_preview_avoid_motorways
        } else {
            R.string.feature_preview_avoid
        }
    }

    /**
     * The route options menu is shown only when the vehicle equals one of the four road templates
     * listed. Bicycle, pedestrian and any other config hide it.
     */
    private fun isRouteOptionsVisible(
        vehicleConfig: VehicleConfig,
    ) =
        vehicleConfig == VehicleConfig.Templates.CAR ||
            vehicleConfig == VehicleConfig.Templates.TRUCK ||
            vehicleConfig == VehicleConfig.Templates.BUS ||
            vehicleConfig == VehicleConfig.Templates.CAMPERVAN

    /**
     * Always six items in this fixed order. Each is checked by comparing against the user-chosen
     * vehicle, not the vehicle on the button, so for a park-and-ride plan the button icon may
     * differ from the checked item.
     */
    private fun createVehicleConfigDropdownItems(config: PreviewConfiguration) = listOf(
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = VehicleConfig.Templates.CAR.getLabelResource(),
            isChecked = config.userChosenVehicleConfig == VehicleConfig.Templates.CAR,
            leadingIcon = PellatiaIcon.VehicleCar,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_CAR
        ),
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = VehicleConfig.Templates.BICYCLE.getLabelResource(),
            isChecked = config.userChosenVehicleConfig == VehicleConfig.Templates.BICYCLE,
            leadingIcon = PellatiaIcon.VehicleBike,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_BICYCLE
        ),
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = VehicleConfig.Templates.BUS.getLabelResource(),
            isChecked = config.userChosenVehicleConfig == VehicleConfig.Templates.BUS,
            leadingIcon = PellatiaIcon.VehicleBus,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_BUS
        ),
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = VehicleConfig.Templates.TRUCK.getLabelResource(),
            isChecked = config.userChosenVehicleConfig == VehicleConfig.Templates.TRUCK,
            leadingIcon = PellatiaIcon.VehicleTruck,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_TRUCK
        ),
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = VehicleConfig.Templates.PEDESTRIAN.getLabelResource(),
            isChecked = config.userChosenVehicleConfig == VehicleConfig.Templates.PEDESTRIAN,
            leadingIcon = PellatiaIcon.VehiclePedestrian,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_PEDESTRIAN
        ),
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = VehicleConfig.Templates.CAMPERVAN.getLabelResource(),
            isChecked = config.userChosenVehicleConfig == VehicleConfig.Templates.CAMPERVAN,
            leadingIcon = PellatiaIcon.VehicleMotorhome,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.VEHICLE_CONFIG_MOTORHOME
        ),
    )

    /**
     * The two avoidance items are checked independently, so both, one or neither can be checked at
     * once. This matches the four label cases in getRouteOptionsTextResId.
     */
    private fun createRouteOptionsDropdownItems(config: PreviewConfiguration) = listOf(
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = R.string.feature_preview_avoid_tolls,
            isChecked = config.userChosenRouteOptions.routeAvoidance.avoidTollRoads,
            leadingIcon = null,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.ROUTE_OPTIONS_AVOID_TOLLS
        ),
        PreviewScreenState.RouteConfigState.DropdownItem(
            labelResId = R.string.feature_preview_avoid_motorways,
            isChecked = config.userChosenRouteOptions.routeAvoidance.avoidMotorWays,
            leadingIcon = null,
            type = PreviewScreenState.RouteConfigState.DropdownItemType.ROUTE_OPTIONS_AVOID_MOTORWAYS
        ),
    )

    /**
     * Only a Success result supplies a journey plan. Error and null results both take the default
     * overview.
     */
    private fun createRouteOverview(
        config: PreviewConfiguration,
        previewResult: PreviewResult?
    ): PreviewScreenState.RouteOverview = when (previewResult) {
        is PreviewResult.Success -> createRouteOverviewFromJourneyPlan(
            config = config,
            journeyPlan = previewResult.preview.journeyPlans.getOrNull(
                config.selectedJourneyIndex
            )
        )

        else -> createDefaultRouteOverview(config)
    }

    /**
     * The else branch catches a null plan, which arises when the selected index is outside the
     * plan list.
     */
    private fun createRouteOverviewFromJourneyPlan(
        config: PreviewConfiguration,
        journeyPlan: JourneyPlan?
    ): PreviewScreenState.RouteOverview = when (journeyPlan) {
        is JourneyPlan.PellatiaRoute ->
            createPellatiaRouteRouteOverview(config = config, pellatiaRoute = journeyPlan)

        is JourneyPlan.ParkAndRide ->
            createParkAndRideRouteOverview(config = config, parkAndRide = journeyPlan)

        is JourneyPlan.PublicTransport ->
            createPublicTransportRouteOverview(
                configuration = config,
                publicTransport = journeyPlan
            )

        else -> createDefaultRouteOverview(config)
    }

    /**
     * Requires a non-empty stops list, since last() throws NoSuchElementException on an empty
     * list. The same precondition holds in every overview builder here that falls back to the last
     * stop.
     */
    private fun createDefaultRouteOverview(configuration: PreviewConfiguration): PreviewScreenState.RouteOverview =
        PreviewScreenState.RouteOverview(
            originLabel = configuration.origin?.label,
            parkAndRideLabel = null,
            destinationLabel = configuration.stops.last().label,
            isDetailsButtonVisible = false
        )

    /**
     * The destination label comes from the route's destination information, and from the last
     * configured stop only when that has no label.
     */
    private fun createPellatiaRouteRouteOverview(
        config: PreviewConfiguration,
        pellatiaRoute: JourneyPlan.PellatiaRoute
    ): PreviewScreenState.RouteOverview =
        PreviewScreenState.RouteOverview(
            originLabel = config.origin?.label,
            parkAndRideLabel = null,
            destinationLabel = pellatiaRoute.route.destinationInformation.label ?: config.stops.last().label,
            isDetailsButtonVisible = false
        )

    /**
     * The park-and-ride label is the start place of the first public transport leg, and the
     * destination is the label of its last leg. If there are no legs, the first is null and the
     * second falls back to the last configured stop. A details button is offered for this plan.
     */
    private fun createParkAndRideRouteOverview(
        config: PreviewConfiguration,
        parkAndRide: JourneyPlan.ParkAndRide
    ): PreviewScreenState.RouteOverview =
        PreviewScreenState.RouteOverview(
            originLabel = config.origin?.label,
            parkAndRideLabel = parkAndRide.publicTransportPart.itinerary.legs.firstOrNull()?.startPlace?.label,
            destinationLabel = parkAndRide.publicTransportPart.itinerary.legs.lastOrNull()?.label
                ?: config.stops.last().label,
            isDetailsButtonVisible = true
        )

    /**
     * The destination comes from the last transit leg, falling back to the last configured stop
     * when there are no legs or the leg has no label. The details button is shown, as for
     * park-and-ride.
     */
    private fun createPublicTransportRouteOverview(
        configuration: PreviewConfiguration,
        publicTransport: JourneyPlan.PublicTransport
    ): PreviewScreenState.RouteOverview =
        PreviewScreenState.RouteOverview(
            originLabel = configuration.origin?.label,
            parkAndRideLabel = null,
            destinationLabel = publicTransport.transit.itinerary.legs.lastOrNull()?.label
                ?: configuration.stops.last().label,
            isDetailsButtonVisible = true
        )

    /**
     * Produces exactly one journey per plan, in the same order, so selectedJourneyIndex points to
     * the same position in both the plan list and the journey list. The when has no else, so a new
     * plan subtype must be added here too.
     */
    private fun createJourneys(journeyPlans: List<JourneyPlan>) = journeyPlans.map { journeyPlan ->
        when (journeyPlan) {
            is JourneyPlan.PellatiaRoute -> createPellatiaRouteJourney(pellatiaRoute = journeyPlan)
            is JourneyPlan.ParkAndRide -> createParkAndRideJourney(parkAndRide = journeyPlan)
            is JourneyPlan.PublicTransport -> createPublicTransportJourney(publicTransport = journeyPlan)
        }
    }

    /**
     * No else branch, so every Error subtype must have a matching screen error type.
     */
    private fun getErrorType(error: PreviewResult.Error) = when (error) {
        is PreviewResult.Error.NoOriginAvailable -> PreviewScreenState.ErrorType.NO_ORIGIN_AVAILABLE
        is PreviewResult.Error.NetworkError -> PreviewScreenState.ErrorType.NETWORK_ERROR
        is PreviewResult.Error.NoRouteFound -> PreviewScreenState.ErrorType.NO_ROUTE_FOUND
    }

    /**
     * A road route reports both the total travel time and the total distance, and its icon comes
     * from the route's vehicle.
     */
    private fun createPellatiaRouteJourney(pellatiaRoute: JourneyPlan.PellatiaRoute) =
        PreviewScreenState.Journey.PellatiaRoute(
            travelDuration = pellatiaRoute.route.totalTravelTime,
            travelLength = pellatiaRoute.route.totalTravelDistance,
            isSuggested = pellatiaRoute.isSuggested,
            localizedInfo = pellatiaRoute.journeyPlanInfo?.localizedInfo,
            helpDialogState = getHelpDialogState(pellatiaRoute.journeyPlanInfo?.helpDialog),
            icon = getIconFromVehicleConfig(pellatiaRoute.route.vehicleConfig)
        )

    /**
     * Duration and transfer count come from the public transport part only, and no travel length
     * is set. The icon is always the fixed park-and-ride icon.
     */
    private fun createParkAndRideJourney(parkAndRide: JourneyPlan.ParkAndRide) =
        PreviewScreenState.Journey.ParkAndRide(
            travelDuration = parkAndRide.publicTransportPart.itinerary.duration,
            transferCount = parkAndRide.publicTransportPart.itinerary.transferCount,
            isSuggested = parkAndRide.isSuggested,
            localizedInfo = parkAndRide.journeyPlanInfo?.localizedInfo,
            helpDialogState = getHelpDialogState(parkAndRide.journeyPlanInfo?.helpDialog),
            icon = PellatiaIcon.ParkAndRide
        )

    /**
     * Besides duration and transfers, this carries the third-party button URI and label through
     * unchanged. The icon is taken from the first bus, tram or train leg.
     */
    private fun createPublicTransportJourney(publicTransport: JourneyPlan.PublicTransport) =
        PreviewScreenState.Journey.PublicTransport(
            travelDuration = publicTransport.transit.itinerary.duration,
            transferCount = publicTransport.transit.itinerary.transferCount,
            thirdPartyUri = publicTransport.transit.thirdPartyButtonUri,
            thirdPartyLabel = publicTransport.transit.thirdPartyButtonLabel,
            isSuggested = publicTransport.isSuggested,
            localizedInfo = publicTransport.journeyPlanInfo?.localizedInfo,
            helpDialogState = getHelpDialogState(publicTransport.journeyPlanInfo?.helpDialog),
            icon = getIconFromPublicTransportMode(
                mode = getFirstMotorizedPublicTransportMode(
                    publicTransport = publicTransport
                )
            )
        )

    /**
     * A plan without a help dialog gets no dialog state. Otherwise the four fields are copied
     * across one-to-one.
     */
    private fun getHelpDialogState(helpDialog: HelpDialog?) = helpDialog?.let {
        PreviewScreenState.HelpDialogState(
            title = it.title,
            subtitle = it.subtitle,
            detailedDescription = it.detailedDescription,
            imageId = it.imageId,
        )
    }

    // Falls back to TRAM when no leg uses a motorized mode
    private fun getFirstMotorizedPublicTransportMode(publicTransport: JourneyPlan.PublicTransport) =
        publicTransport.transit.itinerary.legs.firstOrNull { leg ->
            leg.mode in setOf(
                PublicTransportMode.BUS,
                PublicTransportMode.TRAM,
                PublicTransportMode.TRAIN
            )
        }?.mode ?: PublicTransportMode.TRAM

    /**
     * Matches on the config's name rather than on equality, so any config whose name equals a
     * template's name gets that template's icon. Names that match none of the five, including the
     * car template, get the car icon.
     */
    private fun getIconFromVehicleConfig(vehicleConfig: VehicleConfig) = when (vehicleConfig.name) {
        VehicleConfig.Templates.BICYCLE.name -> PellatiaIcon.VehicleBike
        VehicleConfig.Templates.BUS.name -> PellatiaIcon.VehicleBus
        VehicleConfig.Templates.TRUCK.name -> PellatiaIcon.VehicleTruck
        VehicleConfig.Templates.PEDESTRIAN.name -> PellatiaIcon.VehiclePedestrian
        VehicleConfig.Templates.CAMPERVAN.name -> PellatiaIcon.VehicleMotorhome
        else -> PellatiaIcon.VehicleCar
    }

    /**
     * The when has no else, so every transport mode needs an icon. UNKNOWN maps to a question
     * mark.
     */
    private fun getIconFromPublicTransportMode(mode: PublicTransportMode) = when (mode) {
        PublicTransportMode.UNKNOWN -> PellatiaIcon.QuestionMark
        PublicTransportMode.WALKING -> PellatiaIcon.VehiclePedestrian
        PublicTransportMode.BUS -> PellatiaIcon.VehicleBus
        PublicTransportMode.TRAIN -> PellatiaIcon.VehicleTrain
        PublicTransportMode.TRAM -> PellatiaIcon.VehicleTram
    }
}
