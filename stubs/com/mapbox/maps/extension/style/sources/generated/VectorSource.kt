/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a source of vector tiles. The
 * stand-in fetches no tiles, so its layers show and answer no features. */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source

class VectorSource(sourceId: String) : Source(sourceId) {
    var tiles: List<String> = emptyList()
        private set
    var minzoom: Long? = null
        private set
    var maxzoom: Long? = null
        private set

    fun tiles(tiles: List<String>): VectorSource = apply { this.tiles = tiles }

    fun minzoom(minzoom: Long): VectorSource = apply { this.minzoom = minzoom }

    fun maxzoom(maxzoom: Long): VectorSource = apply { this.maxzoom = maxzoom }
}

fun vectorSource(id: String, block: VectorSource.() -> Unit = {}): VectorSource = VectorSource(id).apply(block)
