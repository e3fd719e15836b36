/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry). */
package com.mapbox.maps

enum class ContextMode {
    UNIQUE,
    SHARED
}
