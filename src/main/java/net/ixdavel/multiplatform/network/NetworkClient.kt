/*
 * Sends every request as an HTTP POST through a Ktor client, runs it inside a ResilientExecutor
 * and maps the reply to a NetworkResponse. The request body is serialised from the request's own
 * type info. A successful reply is decoded into the caller's TypeInfo, or becomes EmptyResponse
 * when nothing was sent back. A 401 status throws UnauthorizedException and any other failing
 * status throws ServerErrorException. The executor receives those throwables along with
 * ThrowableConverter::convert, and it asks isRetryable whether an Error may be retried. The bearer
 * provider is captured while the client is built, and clearAuthentication uses it later.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package net.ixdavel.multiplatform.network

import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.http.path
import io.ktor.util.reflect.typeInfo
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.NetworkResponse.ClientError
import net.ixdavel.multiplatform.network.NetworkResponse.ClientError.Type.CIRCUIT_BREAKER_OPEN
import net.ixdavel.multiplatform.network.NetworkResponse.ClientError.Type.CONNECT_TIMEOUT
import net.ixdavel.multiplatform.network.NetworkResponse.ClientError.Type.REQUEST_TIMEOUT
import net.ixdavel.multiplatform.network.NetworkResponse.ClientError.Type.SOCKET_TIMEOUT
import net.ixdavel.multiplatform.network.NetworkResponse.Error
import net.ixdavel.multiplatform.network.NetworkResponse.ServerError
import net.ixdavel.multiplatform.network.auth.BearerAuthProvider
import net.ixdavel.multiplatform.network.auth.BearerTokenProvider
import net.ixdavel.multiplatform.network.auth.SameServiceBearerTokenProvider
import net.ixdavel.multiplatform.network.auth.bearer
import net.ixdavel.multiplatform.network.ktor.KtorClientFactory
import net.ixdavel.multiplatform.network.ktor.KtorEngineFactory
import net.ixdavel.multiplatform.network.ktor.toKtorTypeInfo
import net.ixdavel.multiplatform.network.model.EmptyResponse
import net.ixdavel.multiplatform.network.model.ServerErrorDto
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import net.ixdavel.multiplatform.network.resilience.ResilientExecutor
import net.ixdavel.multiplatform.network.resilience.ServerErrorException
import net.ixdavel.multiplatform.network.resilience.UnauthorizedException
import net.ixdavel.multiplatform.network.utils.ThrowableConverter

class NetworkClient(
    networkClientConfig: NetworkClientConfig,
    engine: HttpClientEngine,
    private val bearerTokenProvider: BearerTokenProvider,
) {
    private lateinit var bearerAuthProvider: BearerAuthProvider

    private val resilientExecutor = ResilientExecutor(networkClientConfig, this::isRetryable)
    /**
     * Only these four ClientError types count as retryable, so any other client error type fails
     * at once.
     */
    private val retryableClientErrorTypes = listOf(
        REQUEST_TIMEOUT,
        CONNECT_TIMEOUT,
        SOCKET_TIMEOUT,
        CIRCUIT_BREAKER_OPEN
    )

    private val client = KtorClientFactory.create(engine, networkClientConfig) {
        bearerAuthProvider = bearer(bearerTokenProvider)
    }

    /**
     * This is built once so that isEmptyResponseTypeInfo can compare the caller's TypeInfo against
     * it with plain equality.
     */
    private val emptyResponseTypeInfo: TypeInfo =
        typeOf<EmptyResponse>().let { typeInfoImpl(it.javaType, EmptyResponse::class, it) }

    constructor(networkClientConfig: NetworkClientConfig, authConfig: AuthConfig) : this(
        networkClientConfig = networkClientConfig,
        engine = KtorEngineFactory.create(),
        bearerTokenProvider = SameServiceBearerTokenProvider(
            networkClientConfig,
            authConfig
        )
    )

    /**
     * The same URL serves as both the API base and the auth base.
     */
    constructor(baseUrl: String, apiKey: String) : this(
        baseUrl,
        baseUrl,
        apiKey
    )

    /**
     * @param baseUrl The base url.
     * @param authBaseUrl The auth base url.
     * @param apiKey The api key for authentication.
     */
    constructor(baseUrl: String, authBaseUrl: String, apiKey: String) : this(
        NetworkClientConfig(baseUrl),
        AuthConfig.ApiKey(apiKey, authBaseUrl)
    )

    /**
     * The client and the token provider each get their own NetworkClientConfig built from the same
     * baseUrl.
     */
    constructor(baseUrl: String, apiKey: String, engine: HttpClientEngine) : this(
        NetworkClientConfig(baseUrl),
        engine,
        SameServiceBearerTokenProvider(
            NetworkClientConfig(baseUrl),
            AuthConfig.ApiKey(apiKey, baseUrl)
        )
    )

    private fun isRetryable(
        response: Error,
        duration: Duration,
        retryCount: Long
    ): Boolean {
        // Duration and retryCount are only logged, so the decision rests solely on the error
        // itself.
        GMLog.d { "Checking if $response can be retried after $duration and $retryCount retries" }
        return errorIsRetryable(response)
    }

    /**
     * A ServerError carries its own isRetryable flag, while a ClientError is checked against
     * retryableClientErrorTypes.
     */
    private fun errorIsRetryable(errorResponse: Error): Boolean =
        when (errorResponse) {
            is ServerError -> errorResponse.isRetryable
            is ClientError -> clientErrorIsRetryable(errorResponse)
        }

    private fun clientErrorIsRetryable(clientError: ClientError) =
        retryableClientErrorTypes.contains(clientError.type)

    @Suppress("UNCHECKED_CAST")
    suspend fun <D : ResponseData> request(
        path: String,
        request: NetworkRequest,
        responseTypeInfo: TypeInfo,
        vararg requestSettings: RequestSetting,
    ): NetworkResponse<D> =
        resilientExecutor.executeResilient(ThrowableConverter::convert) {
            val response = client.post {
                url {
                    path(path)
                }
                // Serialised with the request's own type info rather than the static type of the
                // request.
                setBody(request, request.typeInfo.toKtorTypeInfo())
                // Each setting is applied to the request builder in the order it was passed.
                requestSettings.forEach { applyRequestSetting(it) }
            }

            if (response.status.isSuccess()) {
                // Both checks must hold. For example, a 204 without a Content-Type header and an
                // EmptyResponse TypeInfo yields Success(EmptyResponse). If the header is present,
                // the body is decoded normally.
                if (response.hasNoResponseContentType() && responseTypeInfo.isEmptyResponseTypeInfo()) {
                    // The cast is unchecked because EmptyResponse is not statically known to be D.
                    return@executeResilient NetworkResponse.Success(EmptyResponse) as NetworkResponse<D>
                } else {
                    NetworkResponse.Success(response.body<D>(responseTypeInfo.toKtorTypeInfo()))
                }
            } else {
                // Only 401 becomes UnauthorizedException. Any other non-2xx status, such as 404 or
                // 500, has its body read as a ServerErrorDto.
                if (response.status == HttpStatusCode.Unauthorized) {
                    throw UnauthorizedException()
                } else {
                    throw ServerErrorException(
                        response.call.bodyNullable(typeInfo<ServerErrorDto>()) as ServerErrorDto
                    )
                }
            }
        }

    fun clearAuthentication() {
        bearerAuthProvider.clearAuthentication()
    }

    /**
     * It is the missing Content-Type header, not the body length, that marks a reply as empty.
     */
    private fun HttpResponse.hasNoResponseContentType() =
        !this.headers.contains(HttpHeaders.ContentType)

    private fun TypeInfo.isEmptyResponseTypeInfo() =
        emptyResponseTypeInfo == this
}
