package net.ixdavel.pellatia.search.provider.bff.infrastructure.dto

/**
 * Answer of the backend's place details request, read by Gson.
 */
data class PlaceResponseDto(
    val body: BodyDto
) {
    data class BodyDto(
        val id: String,
        val label: String,
        val type: String?,
        val location: LocationDto
    )
}
