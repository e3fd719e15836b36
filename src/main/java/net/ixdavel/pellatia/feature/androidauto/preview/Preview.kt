/*
 * Holds the data of a route preview: the start location, the stops in list order, the vehicle
 * settings and, optionally, the route's loading state with the route itself. Every type here
 * implements Serializable, so a preview can be passed in serialized form.
 */
package net.ixdavel.pellatia.feature.androidauto.preview

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

data class Preview(
    val startLocation: StartLocation,
    val stops: List<Routable>,
    val previewRouteDate: PreviewRouteDate? = null,
    val vehicleConfig: VehicleConfig?,
) : Serializable {

    open class StartLocation(open val latLng: LatLng, open val label: String) : Serializable

    data class PreviewRouteDate(
        val routeLoadingState: State,
        val route: Route? = null,
    ) : Serializable {

        enum class State {
            PROCESSING,
            COMPLETED,
            FAILED,
        }
    }
}
