/*
 * Requests a simulator can start from: follow the active route, or hold one fixed coordinate.
 */
package net.ixdavel.multiplatform.location.simulation.data.model

import net.ixdavel.multiplatform.core.model.LatLng

sealed class LocationSimulationRequest {

    data object FollowRoute : LocationSimulationRequest()

    data class StaticLocation(val latLng: LatLng) : LocationSimulationRequest()
}
