/*
 * Closed set of app screens a stack navigator can hold; when-expressions over it must cover all
 * three kinds.
 */
package net.ixdavel.pellatia.core.navigation.target

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

sealed class AppScreenNavigationTarget {
    data object Map : AppScreenNavigationTarget()
    data object Navigation : AppScreenNavigationTarget()
    /**
     * Carries route inputs; origin may be null and stops may be empty.
     */
    data class Preview(
        val origin: Routable?,
        val stops: List<Routable>,
        val vehicleConfig: VehicleConfig,
        val routeOptions: RouteOptions,
    ) : AppScreenNavigationTarget()
}
