/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): adding and finding sources of a
 * style. */
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

fun Style.addSource(source: Source) = insertSource(source)

fun Style.getSource(sourceId: String): Source? = sources[sourceId]
