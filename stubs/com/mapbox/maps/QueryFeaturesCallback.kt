/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry). */
package com.mapbox.maps

import com.mapbox.bindgen.Expected

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
