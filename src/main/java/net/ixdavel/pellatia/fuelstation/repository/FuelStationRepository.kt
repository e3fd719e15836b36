package net.ixdavel.pellatia.fuelstation.repository

/**
 * The fuel and charging stations along the current route, each matched to a waypoint of it.
 */
interface FuelStationRepository {
    fun getFuelStations(): List<RouteMatchedFuelStation>

    fun addFuelStationUpdateListener(listener: FuelStationUpdateListener)

    fun interface FuelStationUpdateListener {
        fun onUpdated(fuelStations: List<RouteMatchedFuelStation>)
    }
}
