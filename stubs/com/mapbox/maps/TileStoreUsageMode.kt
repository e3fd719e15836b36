/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry). */
package com.mapbox.maps

enum class TileStoreUsageMode {
    DISABLED,
    READ_ONLY,
    READ_AND_UPDATE
}
