/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): where a widget sits on the map. */
package com.mapbox.maps.renderer.widget

data class WidgetPosition(val horizontalAlignment: Horizontal, val verticalAlignment: Vertical) {
    enum class Horizontal { LEFT, CENTER, RIGHT }

    enum class Vertical { TOP, CENTER, BOTTOM }
}
