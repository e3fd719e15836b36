package net.ixdavel.pellatia.core.map.infrastructure

import net.ixdavel.multiplatform.core.model.LatLng

/**
 * These listeners support a callbacks that let you to respond to touch events on the map.
 */
interface OnMapLongClickListener {
    /**
     * @param latLng The point on the map surface that was clicked.
     */
    fun onMapLongClick(latLng: LatLng): Boolean
}
