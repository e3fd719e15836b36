/*
 * Starts navigation from the stored preview configuration. It uses the route carried by the given
 * journey plan when there is one, and otherwise plans from the configured stops. A missing
 * configuration returns ROUTE_NOT_FOUND before navigation is attempted. Every other outcome comes
 * from StartNavigationUseCase and is translated into this class's own error enum, with null
 * passing through as no error.
 */
package net.ixdavel.pellatia.feature.preview.domain.usecase

import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationError
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase
import net.ixdavel.pellatia.feature.preview.data.model.PreviewConfiguration
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository

class PreviewStartNavigationUseCase(
    private val previewConfigurationRepository: PreviewConfigurationRepository,
    private val startNavigationUseCase: StartNavigationUseCase,
) {
    /**
     * Mirrors StartNavigationError value for value, and mapError keeps the two in step.
     */
    enum class PreviewStartNavigationError {
        GPS_NOT_ACTIVATED,
        ROUTE_NOT_FOUND,
    }

    fun startNavigation(journeyPlan: JourneyPlan?): PreviewStartNavigationError? {
        val previewConfiguration = previewConfigurationRepository.previewConfiguration
        return if (previewConfiguration == null) {
            PreviewStartNavigationError.ROUTE_NOT_FOUND
        } else {
            mapError(
                when (journeyPlan) {
                    is JourneyPlan.PellatiaRoute -> {
                        startNavigationWithRoute(journeyPlan.route, previewConfiguration)
                    }

                    is JourneyPlan.ParkAndRide -> {
                        // For park and ride, only the Pellatia leg is handed to navigation; the
                        // public transport part is not passed on.
                        startNavigationWithRoute(journeyPlan.pellatiaPart, previewConfiguration)
                    }

                    else -> {
                        // Public transport and a missing plan carry no route here, so navigation starts from the
                        // configured stops with the user's vehicle and route options.
                        startNavigationWithoutRoute(previewConfiguration)
                    }
                },
            )
        }
    }

    /**
     * Only the user's route options travel with a ready route; the vehicle config is used only in
     * the no-route path.
     */
    private fun startNavigationWithRoute(
        route: Route,
        previewConfiguration: PreviewConfiguration,
    ): StartNavigationError? = startNavigationUseCase.startNavigation(route, routeOptions = previewConfiguration.userChosenRouteOptions)

    private fun startNavigationWithoutRoute(previewConfiguration: PreviewConfiguration): StartNavigationError? {
        val stops = previewConfiguration.stops
        val vehicleConfig = previewConfiguration.userChosenVehicleConfig
        val routeOptions = previewConfiguration.userChosenRouteOptions
        return startNavigationUseCase.startNavigation(stops, vehicleConfig, routeOptions)
    }

    /**
     * This when is the function's expression, so it must be exhaustive: a new StartNavigationError
     * value stops compilation here until it is mapped.
     */
    private fun mapError(error: StartNavigationError?) =
        when (error) {
            null -> null
            StartNavigationError.GPS_NOT_ACTIVATED -> PreviewStartNavigationError.GPS_NOT_ACTIVATED
            StartNavigationError.ROUTE_NOT_FOUND -> PreviewStartNavigationError.ROUTE_NOT_FOUND
        }
}
