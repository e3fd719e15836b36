package net.ixdavel.pellatia.core.map.infrastructure

/**
 * Getting the instance of the currently used map view.
 */
interface MapViewProvider {
    /**
     * Returns null while no map view exists; register a MapViewCreatedListener to be told once one
     * is created.
     */
    val mapView: MapView?
    fun addMapViewCreatedListener(mapViewCreatedListener: MapViewCreatedListener)

    /**
     * Register listeners for the MapViewProvider to act as soon as the MapView becomes available
     */
    interface MapViewCreatedListener {
        fun onMapViewCreated(mapView: MapView)
    }
}
