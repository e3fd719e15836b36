/*
 * Immutable error details from a server, including whether retrying makes sense.
 */
package net.ixdavel.multiplatform.network

data class ServerErrorDescriptor(
    val description: String?,
    val cause: String?,
    val resolution: String?,
    val errorCode: Int?,
    val isRetryable: Boolean,
)
