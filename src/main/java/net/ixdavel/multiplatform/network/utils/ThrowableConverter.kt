/*
 * Maps any failure thrown during a network call to a NetworkResponse.Error, so callers receive a
 * typed error rather than an exception. Circuit-breaker, timeout and JSON exceptions become a
 * ClientError with a matching type, and the original throwable is kept as its cause. Authorization
 * and server failures become a ServerError. Anything else becomes a ClientError of type UNKNOWN.
 */
package net.ixdavel.multiplatform.network.utils

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.serialization.JsonConvertException

import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.NetworkResponse.ClientError
import net.ixdavel.multiplatform.network.NetworkResponse.ServerError
import net.ixdavel.multiplatform.network.resilience.ResilientExecutor
import net.ixdavel.multiplatform.network.resilience.ServerErrorException
import net.ixdavel.multiplatform.network.resilience.UnauthorizedException

object ThrowableConverter {
    /**
     * Branches are checked from top to bottom and the first matching type wins. A throwable that
     * is an instance of more than one listed class therefore gets the earlier mapping. The
     * original throwable is passed as the cause of every ClientError built here.
     */
    fun convert(throwable: Throwable): NetworkResponse.Error =
        when {
            throwable is ResilientExecutor.CircuitBreakerOpenException ->
                ClientError(
                    ClientError.Type.CIRCUIT_BREAKER_OPEN,
                    throwable,
                )
            throwable is HttpRequestTimeoutException ->
                ClientError(
                    ClientError.Type.REQUEST_TIMEOUT,
                    throwable,
                )
            throwable is ConnectTimeoutException ->
                ClientError(
                    ClientError.Type.CONNECT_TIMEOUT,
                    throwable,
                )
            throwable is SocketTimeoutException ->
                ClientError(
                    ClientError.Type.SOCKET_TIMEOUT,
                    throwable,
                )
            throwable is NoTransformationFoundException ->
                ClientError(
                    ClientError.Type.NO_JSON_TRANSFORMATION,
                    throwable,
                )
            throwable is JsonConvertException ->
                ClientError(
                    ClientError.Type.MALFORMED_JSON,
                    throwable,
                )
            // Nothing from the UnauthorizedException itself is used. The error code is fixed at 0,
            // isRetryable is fixed at false and resolution is null.
            throwable is UnauthorizedException ->
                /* An unauthorized request is reported as a ServerError
                 * with predefined data.
                 */
                ServerError(
                    description = "Request was not authorized",
                    cause = "You might use invalid auth credentials",
                    resolution = null,
                    errorCode = 0,
                    isRetryable = false,
                )
            // Copies each field of the carried error, so the server's own error code and
            // isRetryable flag reach the caller unchanged.
            throwable is ServerErrorException ->
                ServerError(
                    description = throwable.error.description,
                    cause = throwable.error.cause,
                    resolution = throwable.error.resolution,
                    errorCode = throwable.error.errorCode,
                    isRetryable = throwable.error.isRetryable,
                )
            else ->
                ClientError(
                    type = ClientError.Type.UNKNOWN,
                    cause = throwable,
                )
        }
}
