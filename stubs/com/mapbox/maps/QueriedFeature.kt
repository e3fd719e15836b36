/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a feature found by a query, with
 * the source it comes from. */
package com.mapbox.maps

import com.mapbox.geojson.Feature

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)
