/*
 * The two map appearances, used to pick a style URL.
 */
package net.ixdavel.pellatia.core.map.style

enum class MapStyle {
    LIGHT,
    DARK
}
