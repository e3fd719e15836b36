/*
 * Supplies which MapStyle the map should currently use.
 */
package net.ixdavel.pellatia.core.map.style

interface MapStyleProvider {

    fun getMapStyle(): MapStyle
}
