/*
 * Serializable route summary response holding a text duration and a numeric length.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.network.ResponseData

@Serializable
class RouteDataDto(val duration: String, val length: Double) : ResponseData
