package net.ixdavel.pellatia.search.provider.bff.infrastructure

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.common.Place

/**
 * Client that searches for place details that can be used for navigation.
 */
interface PlaceClient {

    /**
     * Searches for [input] with the given [sessionToken].
     */
    fun searchPlaces(
        input: String,
        language: String,
        location: LatLng,
        sessionToken: String?
    ): List<Result>

    /**
     * Searches for [input].
     */
    fun searchPlaces(input: String, language: String, location: LatLng): List<Result>

    /**
     * Fetches the full [Place] for [id].
     */
    fun getPlace(id: String, sessionToken: String): Place

    /**
     * Represents a search result entry.
     */
    data class Result(
        val id: String,
        val label: String,
        val type: String,
        val latLng: LatLng?,
        val distance: Length?,
        val destinationStreetName: String? = null
    )
}
