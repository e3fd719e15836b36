/*
 * Extends VectorSource and keeps the TileSet passed at construction readable as a property.
 */
package net.ixdavel.pellatia

import com.mapbox.mapboxsdk.style.sources.TileSet
import com.mapbox.mapboxsdk.style.sources.VectorSource

class VectorSourceWrapper(sourceId: String, val tileSet: TileSet) :
    VectorSource(sourceId, tileSet)
