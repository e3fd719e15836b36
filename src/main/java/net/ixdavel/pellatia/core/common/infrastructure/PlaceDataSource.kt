/*
 * Contract for place lookup: searchPlaces turns a free-text query into autocomplete results, and
 * getPlace resolves an id to a Place; both calls may throw.
 */
package net.ixdavel.pellatia.core.common.infrastructure

import net.ixdavel.multiplatform.core.Serializable
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.common.Place

interface PlaceDataSource {
    @Throws(Exception::class)
    fun searchPlaces(searchQuery: String?): List<AutoCompleteResult>

    @Throws(Exception::class)
    fun getPlace(placeId: String): Place?

    data class AutoCompleteResult @JvmOverloads constructor(
        val id: String,
        val label: String,
        val latLng: LatLng? = null,
        val distance: Length? = null,
        val destinationStreetName: String? = null
    ) : Serializable {
        // Returns null when latLng is absent; otherwise combines id, label and the coordinates
        // into a Place.
        fun getPlace(): Place? = latLng?.let { Place(id, label, it) }
    }
}
