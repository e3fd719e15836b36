/*
 * Declares adding and removing map layers and reading them.
 */
package net.ixdavel.pellatia.core.map.layer

interface MapLayerManager {
    fun add(mapLayer: MapLayer)
    fun remove(mapLayer: MapLayer)

    val mapLayers: Set<MapLayer>
}
