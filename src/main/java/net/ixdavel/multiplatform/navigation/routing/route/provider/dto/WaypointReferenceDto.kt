/*
 * Serializable DTO that carries a single integer field, indexOfCurrentWaypoints.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import kotlinx.serialization.Serializable

@Serializable
data class WaypointReferenceDto(
    val indexOfCurrentWaypoints: Int,
)
