package net.ixdavel.multiplatform.navigation.network

/**
 * A request to [endpoint] failed; [httpStatusCode] is the server's answer, -1 when none came.
 */
open class IOException(
    val httpStatusCode: Int,
    message: String,
    val endpoint: String,
    cause: Throwable?,
) : Exception(message, cause)
