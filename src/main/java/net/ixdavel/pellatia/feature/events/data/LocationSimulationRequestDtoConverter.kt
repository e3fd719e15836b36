/*
 * Maps an event response's simulation request DTO to a location simulation request, returning null
 * when the DTO cannot be mapped.
 */
package net.ixdavel.pellatia.feature.events.data

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.location.simulation.data.model.LocationSimulationRequest
import net.ixdavel.pellatia.feature.events.data.provider.infrastructure.EventResponseDto

object LocationSimulationRequestDtoConverter {

    fun convert(dto: EventResponseDto.SimulationRequestDto): LocationSimulationRequest? {
        return when {
            // A static location is built only when its location payload is present, so a
            // STATIC_LOCATION DTO without one falls through to null.
            dto.type == EventResponseDto.SimulationRequestTypeDto.STATIC_LOCATION
                    && dto.staticLocationDto != null -> {
                LocationSimulationRequest.StaticLocation(
                    latLng = LatLng(
                        latitude = dto.staticLocationDto.location.latitude,
                        longitude = dto.staticLocationDto.location.longitude
                    )
                )
            }

            // No payload is read here, so other DTO fields are ignored.
            dto.type == EventResponseDto.SimulationRequestTypeDto.FOLLOW_ROUTE -> {
                LocationSimulationRequest.FollowRoute
            }

            else -> null
        }
    }
}
