/*
 * Wraps a list of map layers as a single value.
 */
package net.ixdavel.androidauto.map.layer

class MapLayersProvider(
    val layers: List<net.ixdavel.pellatia.map.layer.MapLayer>
)
