/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): which layers a feature query
 * looks at (all when null) and a filter. */
package com.mapbox.maps

import com.mapbox.bindgen.Value

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)
