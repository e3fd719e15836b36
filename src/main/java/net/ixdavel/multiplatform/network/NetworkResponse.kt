package net.ixdavel.multiplatform.network

/**
 * Data type for the return type of the NetworkClient.
 *
 * @param RD subtype of [ResponseData] which defines the expected returned content.
 */
sealed class NetworkResponse<RD : ResponseData> {

    /**
     * Success and Error are the only direct subclasses, so exactly one of isSuccess and isError is
     * true.
     */
    val isError: Boolean get() = this is Error
    val isSuccess: Boolean get() = this is Success<*>
    val isServerError: Boolean get() = this is ServerError
    val isClientError: Boolean get() = this is ClientError
    /**
     * This is null for Success and for ClientError. localErrorOrNull likewise returns only a
     * ClientError.
     */
    val serverErrorOrNull get() = if (isError) this as? ServerError else null
    val localErrorOrNull get() = if (isError) this as? ClientError else null

    /**
     * No else branch is needed because the class is sealed. Adding a new direct subclass will make
     * this when fail to compile.
     */
    internal fun <N> fold(
        onSuccess: (RD) -> N,
        onError: (Error) -> N
    ): N = when (this) {
        is Success<RD> -> onSuccess(this.data)
        is Error -> onError(this)
    }

    /**
     * Each on* hook returns the receiver unchanged so that calls can be chained. An action runs
     * only when the response has the matching type.
     */
    internal fun onSuccess(action: (RD) -> Unit): NetworkResponse<RD> {
        if (this is Success<RD>) action(data)
        return this
    }

    internal fun onError(action: (Error) -> Unit): NetworkResponse<RD> {
        if (this is Error) action(this)
        return this
    }

    internal fun onServerError(action: (ServerError) -> Unit): NetworkResponse<RD> {
        if (this is ServerError) action(this)
        return this
    }

    internal fun onLocalError(action: (ClientError) -> Unit): NetworkResponse<RD> {
        if (this is ClientError) action(this)
        return this
    }

    val successOrNull: RD?
        get() = if (this is Success<RD>) {
            data
        } else {
            null
        }

    /**
     * Specifies an error response.
     */
    sealed class Error : NetworkResponse<ResponseData>()

    /**
     * A client-side error occurred while performing the request.
     *
     * @property type The type of the error.
     * @property cause The original throwable that caused the error.
     */
    data class ClientError(
        val type: Type,
        val cause: Throwable
    ) : Error() {

        /**
         * A ClientError is built on the client side, unlike ServerError, which carries details
         * sent back by the server.
         */
        enum class Type {
            REQUEST_TIMEOUT,
            CONNECT_TIMEOUT,
            SOCKET_TIMEOUT,
            NO_JSON_TRANSFORMATION,
            MALFORMED_JSON,
            CIRCUIT_BREAKER_OPEN,
            UNKNOWN
        }
    }

    /**
     * The server responded with an error.
     *
     * @property description A detailed description of the exception.
     * @property cause The cause of the error.
     * @property resolution A suggested resolution for the error.
     * @property errorCode An server-defined error code.
     * @property isRetryable Indicates whether the request should be retried or not.
     */
    data class ServerError(
        val description: String?,
        val cause: String?,
        val resolution: String?,
        val errorCode: Int?,
        val isRetryable: Boolean
    ) : Error()

    /**
     * The response contained data of type [T].
     *
     * @property data The data the request should return.
     */
    data class Success<T : ResponseData>(
        val data: T
    ) : NetworkResponse<T>()
}
