/*
 * Callback registered through MapView.addOnMapReadyListener and signalled by onMapReady.
 */
package net.ixdavel.pellatia.core.map.infrastructure

interface OnMapReadyListener {
    fun onMapReady()
}
