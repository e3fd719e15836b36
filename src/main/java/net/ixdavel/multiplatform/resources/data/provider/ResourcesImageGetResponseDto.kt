/*
 * Decoded image-get response body; ResourcesProvider wraps its single string into a
 * Resource.Image.
 */
package net.ixdavel.multiplatform.resources.data.provider

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.network.ResponseData

@Serializable
data class ResourcesImageGetResponseDto(
    val data: String
) : ResponseData
