package net.ixdavel.pellatia.search.provider.bff.infrastructure.dto

/**
 * Answer of the backend's place autocomplete, read by Gson. A result without a location has no
 * position yet; its details come from the place request.
 */
data class AutoCompleteResponseDto(
    val body: List<ResultDto>?
) {
    data class ResultDto(
        val id: String,
        val label: String,
        val type: String,
        val location: LocationDto?,
        val distanceMeters: Int?,
        val destinationStreetName: String?
    )
}

data class LocationDto(
    val latitude: Double,
    val longitude: Double
)
