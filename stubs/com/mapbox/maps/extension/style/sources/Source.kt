/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a data source of the style. */
package com.mapbox.maps.extension.style.sources

abstract class Source(val sourceId: String)
