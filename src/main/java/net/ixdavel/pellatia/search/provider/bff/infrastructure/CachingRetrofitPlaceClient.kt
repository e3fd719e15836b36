/*
 * Looks up places through Retrofit and keeps each autocomplete result that has coordinates in a
 * caller-supplied map keyed by place id. searchPlaces formats the location, runs the autocomplete
 * request synchronously on the calling thread, converts the DTO and writes the results into that
 * map. getPlace answers from the map when the id is present and only otherwise requests place
 * details. A getPlace hit therefore depends on an earlier searchPlaces having returned that id
 * with a location.
 */
package net.ixdavel.pellatia.search.provider.bff.infrastructure

import java.util.Locale
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.search.provider.bff.infrastructure.dto.AutoCompleteResponseDto
import net.ixdavel.pellatia.search.provider.bff.infrastructure.dto.PlaceResponseDto
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A Retrofit based implementation of [PlaceClient] to make server requests while caching autocomplete requests for shorter lookup times.
 */
class CachingRetrofitPlaceClient(
    retrofit: Retrofit,
    private val cache: MutableMap<String, PlaceClient.Result>
) : PlaceClient {

    private val retrofitPlaceProvider = retrofit.create(RetrofitPlaceProvider::class.java)

    override fun searchPlaces(
        input: String,
        language: String,
        location: LatLng,
        sessionToken: String?
    ): List<PlaceClient.Result> {

        // Locale.US keeps a dot as the decimal separator, and %f gives six decimals, so 52.5 and
        // 13.4 become "52.500000,13.400000".
        val locationQuery = String.format(
            Locale.US,
            "%f,%f",
            location.latitude,
            location.longitude
        )

        // execute() blocks until the response arrives; a response without a body converts to an
        // empty list below.
        val response = retrofitPlaceProvider.searchPlaces(
            input,
            language,
            sessionToken,
            locationQuery
        ).execute()

        val results = response.body()
            .convert()

        updateCache(results)
        return results
    }

    private fun updateCache(searchEntries: List<PlaceClient.Result>) {
        searchEntries.forEach {
            // Entries without coordinates are left out because retrieveFromCache cannot build a
            // Place without one; a repeated id overwrites the earlier entry.
            if (it.latLng != null) cache[it.id] = it
        }
    }


    override fun searchPlaces(
        input: String,
        language: String,
        location: LatLng
    ): List<PlaceClient.Result> {
        // Retrofit leaves a null @Query value out of the URL, so this request carries no
        // sessiontoken.
        return searchPlaces(input, language, location, null)
    }

    override fun getPlace(id: String, sessionToken: String): Place {
        // On a cache hit no request is made and sessionToken goes unused.
        return if (cache.containsKey(id)) {
            retrieveFromCache(id)
        } else {
            val response = retrofitPlaceProvider.getPlace(
                id,
                sessionToken
            ).execute()

            // requireNotNull throws IllegalArgumentException if the response has no body.
            return requireNotNull(response.body()).convert()
        }
    }

    private fun retrieveFromCache(id: String): Place {
        val (placeId, label, _, latLng) = cache[id] ?: throw IllegalArgumentException(
            "Could not find cache entry with id $id"
        )
        return Place(placeId, label, requireNotNull(latLng))
    }

    /**
     * Extracts the [retrofit2.http.GET] calls via Retrofit.
     *
     */
    interface RetrofitPlaceProvider {

        @GET("/v2/places")
        fun getPlace(
            @Query("placeId") placeId: String,
            @Query("sessiontoken") sessionToken: String
        ): Call<PlaceResponseDto>

        /**
         * The [location] is formatted as `latitude,longitude`.
         */
        @GET("/v3/places/autocomplete")
        fun searchPlaces(
            @Query("input") input: String,
            @Query("language") language: String,
            @Query("sessiontoken") sessionToken: String?,
            @Query("location") location: String
        ): Call<AutoCompleteResponseDto>
    }


}

/**
 * Converts the [AutoCompleteResponseDto] or returns an empty list if it or its body is `null`.
 */

private fun AutoCompleteResponseDto?.convert(): List<PlaceClient.Result> {
    // A null DTO or a null body both end in emptyList; each item's optional location and
    // distanceMeters map to null when missing.
    return this?.body?.map {
        val position = if (it.location != null) it.location.let { loc ->
            LatLng(
                loc.latitude,
                loc.longitude
            )
        } else null
        val distance = if (it.distanceMeters != null) Length.fromMeters(
            it.distanceMeters.toDouble()
        ) else null
        return@map PlaceClient.Result(
            it.id,
            it.label,
            it.type,
            position,
            distance,
            it.destinationStreetName
        )
    } ?: emptyList()
}

private fun PlaceResponseDto.convert(): Place {
    return with(body) {
        Place(
            id,
            label,
            LatLng(
                location.latitude,
                location.longitude
            ),
            type
        )
    }
}
