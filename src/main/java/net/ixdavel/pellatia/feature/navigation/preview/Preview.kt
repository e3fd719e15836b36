/*
 * Holds a route preview as a Serializable value: start location, ordered stops, optional vehicle
 * config and an optional loading state with its route.
 */
package net.ixdavel.pellatia.feature.navigation.preview

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Configuration of a Preview
 */
data class Preview(
    val startLocation: StartLocation,
    val stops: List<Routable>,
    val previewRouteDate: PreviewRouteDate? = null,
    val vehicleConfig: VehicleConfig?
) : Serializable {

    /**
     * Pairs the loading state with the route. The route defaults to null, so a state can be
     * recorded before any route exists.
     */
    data class PreviewRouteDate(
        val routeLoadingState: State,
        val route: Route? = null
    ) : Serializable {
        enum class State {
            PROCESSING,
            COMPLETED,
            FAILED
        }
    }

    /**
     * Open, with open properties, so subclasses can override latLng and label. Java serialization
     * only succeeds if the LatLng instance is itself serializable.
     */
    open class StartLocation(
        open val latLng: LatLng,
        open val label: String,
    ) : Serializable
}
