/*
 * A serializable server error body whose fields all have defaults, so absent keys decode as null,
 * or as false for isRetryable.
 */
package net.ixdavel.multiplatform.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerErrorDto(
    val description: String? = null,
    val cause: String? = null,
    val resolution: String? = null,
    val errorCode: Int? = null,
    val isRetryable: Boolean = false
)
