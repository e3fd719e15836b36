/*
 * A preview holds a start location, an ordered list of stops and an optional record of the route
 * loading state. Every type here is Serializable, so it can be passed as one value.
 */
package net.ixdavel.pellatia.navigation.preview

import java.io.Serializable

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route

data class Preview(val startLocation: StartLocation, val stops: List<Routable>, val previewRouteDate: PreviewRouteDate? = null) : Serializable {
    open class StartLocation(open val latLng: LatLng, open val label: String) : Serializable
    /**
     * route defaults to null, for example while the state is still PROCESSING.
     */
    data class PreviewRouteDate(val routeLoadingState: State, val route: Route? = null) : Serializable {
        enum class State {
            PROCESSING,
            COMPLETED,
            FAILED
        }
    }
}
