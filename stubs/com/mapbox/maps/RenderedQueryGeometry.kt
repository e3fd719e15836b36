/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): where on the surface to look for
 * rendered features. */
package com.mapbox.maps

class RenderedQueryGeometry private constructor(val screenCoordinate: ScreenCoordinate) {
    companion object {
        @JvmStatic
        fun valueOf(screenCoordinate: ScreenCoordinate): RenderedQueryGeometry = RenderedQueryGeometry(screenCoordinate)
    }
}
