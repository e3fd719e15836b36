/*
 * Serializable wrapper around a RouteDto with three optional string identifiers.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDto

/**
 * Each identifier defaults to null, so input that lacks those keys still decodes.
 */
@Serializable
data class PellatiaRouteDataDto(
    val route: RouteDto,
    val strategyId: String? = null,
    val roleName: String? = null,
    val parkingAreaId: String? = null
)
