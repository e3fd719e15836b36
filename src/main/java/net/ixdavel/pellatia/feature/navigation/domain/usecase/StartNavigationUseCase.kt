/*
 * Starts navigation through the navigation SDK for a single Routable, a list of stops or a ready
 * Route, but only once the GPS provider is confirmed enabled. Each public overload wraps its SDK
 * call in a lambda and passes it to the private startNavigation. That method checks GPS first,
 * then runs the lambda, turning anything thrown into ROUTE_NOT_FOUND. Every failure shows a toast,
 * is logged, is posted to analytics and is returned to the caller. A null result means the SDK
 * call returned normally. Vehicle config and route options passed as null fall back to the
 * injected providers.
 */
package net.ixdavel.pellatia.feature.navigation.domain.usecase

import android.content.Context
import android.location.LocationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.data.LocationSimulationRequestingRoutable
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class StartNavigationUseCase(
    @ApplicationContext private val context: Context,
    private val navigationSdk: NavigationSdk,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val routeOptionsProvider: RouteOptionsProvider,
    private val locationSimulationComponent: LocationSimulationComponent
) {

    fun startNavigation(
        routable: Routable,
        vehicleConfig: VehicleConfig? = null,
        routeOptions: RouteOptions? = null
    ): StartNavigationError? {
        return startNavigation {
            // This runs inside the lambda, so simulation starts only after the GPS check passes
            // and before the SDK call; a request attached to any other Routable type is ignored.
            if (routable is LocationSimulationRequestingRoutable) {
                routable.locationSimulationRequest?.let {
                    locationSimulationComponent.startSimulation(it)
                }
            }

            // Explicit arguments take priority over the providers' values, for example a caller's
            // TRUCK config is used even if the provider holds a different one.
            navigationSdk.startNavigation(
                routable,
                (vehicleConfig ?: vehicleConfigProvider.vehicleConfig)!!,
                routeOptions ?: routeOptionsProvider.routeOptions
            )
        }
    }

    fun startNavigation(
        stops: List<Routable>,
        vehicleConfig: VehicleConfig? = null,
        routeOptions: RouteOptions? = null
    ): StartNavigationError? {
        return startNavigation {
            navigationSdk.startNavigation(
                stops,
                (vehicleConfig ?: vehicleConfigProvider.vehicleConfig)!!,
                routeOptions ?: routeOptionsProvider.routeOptions
            )
        }
    }

    /**
     * This overload takes no vehicle config, and sessionId reaches the SDK unchanged, null
     * included.
     */
    fun startNavigation(
        route: Route,
        sessionId: String? = null,
        routeOptions: RouteOptions? = null
    ): StartNavigationError? {
        return startNavigation {
            navigationSdk.startNavigation(
                route,
                sessionId,
                routeOptions ?: routeOptionsProvider.routeOptions
            )
        }
    }

    private fun startNavigation(startNavigationCallback: () -> Unit): StartNavigationError? {
        // The GPS check must come first so that a disabled provider never reaches the SDK or the
        // location simulation.
        val startNavigationError = validateGps()
        if (startNavigationError != null) {
            handleFailedNavigationStart(startNavigationError)
            // validateGps can only yield GPS_NOT_ACTIVATED, so returning the constant gives the
            // same value it found.
            return StartNavigationError.GPS_NOT_ACTIVATED
        }

        // Any failure while starting, including a missing vehicle config, counts as route not found
        try {
            startNavigationCallback()
        } catch (exception: Throwable) {
            handleFailedNavigationStart(StartNavigationError.ROUTE_NOT_FOUND)
            return StartNavigationError.ROUTE_NOT_FOUND
        }
        return null
    }

    private fun validateGps(): StartNavigationError? {
        // The safe cast together with the == true check treats a null service, or one that is not
        // a LocationManager, the same as GPS being off.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
            null
        } else {
            StartNavigationError.GPS_NOT_ACTIVATED
        }
    }

    private fun handleFailedNavigationStart(startNavigationError: StartNavigationError) {
        val toastMessage = when (startNavigationError) {
            StartNavigationError.ROUTE_NOT_FOUND -> R.string.feature_navigation_error_could_not_start_navigation
            StartNavigationError.GPS_NOT_ACTIVATED -> R.string.feature_navigation_enable_gps_to_use
        }

        // The toast appears before logging and analytics, and the same path is used for both error
        // kinds.
        PellatiaToast.show(toastMessage)

        GMLog.e { startNavigationError.name }
        // This Throwable is created only to carry the error name to analytics, so its stack trace
        // points here rather than at the original failure.
        val throwable = Throwable(startNavigationError.name)
        GMAnalytics.postError(throwable)
    }
}
