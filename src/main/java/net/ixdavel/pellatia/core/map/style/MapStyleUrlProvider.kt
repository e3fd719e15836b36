/*
 * Turns a MapStyle into the style URL to load.
 */
package net.ixdavel.pellatia.core.map.style

interface MapStyleUrlProvider {

    fun getMapStyleUrl(mapStyle: MapStyle): String
}
