/*
 * Stops a routing session by posting its id, plus parameters gathered from every
 * SessionParamProvider, to the stop endpoint through the injected NetworkClient. The work runs on
 * the given dispatcher, which defaults to Dispatchers.IO. The provider maps are merged in list
 * order, so later providers override earlier keys. Each request uses 30-second connection, request
 * and socket timeouts. Any error response becomes RequestFailed, and a success yields null.
 */
package net.ixdavel.multiplatform.navigation.routing.session

import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.RequestSetting
import net.ixdavel.multiplatform.network.model.EmptyResponse
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl

public class BffSessionClient(
    private val networkClient: NetworkClient,
    private val sessionParamProviders: List<SessionParamProvider>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SessionClient {
    override suspend fun stopSession(sessionId: String): SessionClient.StopSessionError? =
        withContext(dispatcher) {
            // An empty response body is expected, and its reflective type info is passed as the
            // request's responseType.
            val responseType = typeOf<EmptyResponse>()
            val responseTypeInfo = typeInfoImpl(responseType.javaType, EmptyResponse::class, responseType)

            // Providers are queried in list order. For example, [{a=1}, {a=2, b=3}] merges to
            // {a=2, b=3}, and an empty provider list sends an empty map.
            val params = sessionParamProviders.map { it.getSessionParameters(sessionId) }.flatten()
            val stopSessionRequest = StopSessionRequest(sessionId, params)
            val settings =
                arrayOf(
                    RequestSetting.WithRequestTimeouts(
                        connectionTimeout = Duration.fromSeconds(CONNECTION_TIMEOUT_DURATION_SECONDS),
                        requestTimeout = Duration.fromSeconds(REQUEST_TIMEOUT_DURATION_SECONDS),
                        socketTimeout = Duration.fromSeconds(SOCKET_TIMEOUT_DURATION_SECONDS),
                    ),
                )

            val response =
                networkClient.request(
                    endpoint = "/api/v1/routing.session.stop",
                    payload = stopSessionRequest,
                    responseType = responseTypeInfo,
                    settings = settings,
                )

            // Only the Error/Success distinction is kept and error details are dropped, so callers
            // read null as success.
            return@withContext when (response) {
                is NetworkResponse.Error -> SessionClient.StopSessionError.RequestFailed
                is NetworkResponse.Success -> null
            }
        }

    // Merges all maps in order; later entries overwrite earlier ones with the same key.
    private fun List<Map<String, String>>.flatten(): Map<String, String> {
        // LinkedHashMap keeps each key at its first-insertion position, even when a later map
        // overwrites its value.
        val result = LinkedHashMap<String, String>()
        for (map in this) {
            result.putAll(map)
        }
        return result
    }

    @Serializable
    data class StopSessionRequest(
        val sessionId: String,
        val sessionParameters: Map<String, String>,
    ) : NetworkRequest {
        /**
         * Transient keeps typeInfo out of the serialized payload, so only sessionId and
         * sessionParameters are sent.
         */
        @Transient
        override val typeInfo: TypeInfo = typeOf<StopSessionRequest>().let { type ->
            typeInfoImpl(type.javaType, StopSessionRequest::class, type)
        }
    }

    private companion object {
        /**
         * All three timeouts are converted with Duration.fromSeconds, so these values are seconds.
         */
        const val CONNECTION_TIMEOUT_DURATION_SECONDS: Long = 30
        const val REQUEST_TIMEOUT_DURATION_SECONDS: Long = 30
        const val SOCKET_TIMEOUT_DURATION_SECONDS: Long = 30
    }
}
