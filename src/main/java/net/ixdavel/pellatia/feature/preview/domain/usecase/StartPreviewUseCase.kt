/*
 * Opens the preview screen by pushing an AppScreenNavigationTarget.Preview onto the app's
 * navigation stack. Both entry points fill in a missing vehicle config and missing route options
 * from their providers before building the target. A null origin is passed through unchanged. Only
 * the multi-stop entry can fail, returning EmptyStops for an empty list; a null return means the
 * target was pushed.
 */
package net.ixdavel.pellatia.feature.preview.domain.usecase

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class StartPreviewUseCase(
    private val appNavigator: StackNavigator<AppScreenNavigationTarget>,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val routeOptionsProvider: RouteOptionsProvider,
) {
    /**
     * Start preview for a single destination.
     */
    fun startSingleDestinationPreview(
        destination: Routable,
        origin: Routable? = null,
        vehicleConfig: VehicleConfig? = null,
        routeOptions: RouteOptions? = null,
    ): StartPreviewError? {
        // Wraps the destination as a one-element stop list, the same shape the multi-stop preview
        // passes.
        val stops = listOf(destination)
        // The !! throws NullPointerException when no vehicle config was passed and the provider
        // returns none.
        val usedVehicleConfig = vehicleConfig ?: vehicleConfigProvider.getVehicleConfig()!!
        val usedRouteOptions = routeOptions ?: routeOptionsProvider.routeOptions

        val previewTarget =
            AppScreenNavigationTarget.Preview(
                origin,
                stops,
                usedVehicleConfig,
                usedRouteOptions,
            )

        appNavigator.add(previewTarget)
        return null
    }

    /**
     * Start preview including multiple stops.
     */
    fun startMultiModalPreview(
        stops: List<Routable>,
        origin: Routable? = null,
        vehicleConfig: VehicleConfig? = null,
        routeOptions: RouteOptions? = null,
    ): StartPreviewError? {
        if (stops.isNotEmpty()) {
            val usedVehicleConfig = vehicleConfig ?: vehicleConfigProvider.getVehicleConfig()!!
            val usedRouteOptions = routeOptions ?: routeOptionsProvider.routeOptions

            val previewTarget =
                AppScreenNavigationTarget.Preview(
                    origin,
                    stops,
                    usedVehicleConfig,
                    usedRouteOptions,
                )

            appNavigator.add(previewTarget)
            return null
        } else {
            return StartPreviewError.EmptyStops
        }
    }

    /**
     * Sealed so callers can match errors exhaustively; EmptyStops is its only case.
     */
    sealed class StartPreviewError {
        data object EmptyStops : StartPreviewError()
    }
}
