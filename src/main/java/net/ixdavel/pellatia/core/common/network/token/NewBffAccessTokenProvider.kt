/*
 * Obtains a bearer token from a fixed backend path through the shared NetworkClient, blocking the
 * calling thread until the suspending request finishes. The request object and the response class
 * each carry a TypeInfo built from Kotlin reflection, so the client knows how to encode
 * AuthRequest and decode AuthResponse. A success yields the token. A client or server error is
 * logged and turned into AccessTokenNotSupportException. The audience and target arguments are not
 * sent and only appear in that exception's message.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package net.ixdavel.pellatia.core.common.network.token

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class NewBffAccessTokenProvider(private val networkClient: NetworkClient) : AccessTokenProvider {

    private companion object {
        @Deprecated("Should be removed when DSP Profile and User services provide the accessToken")
        const val AUTHENTICATION_BEARER_TOKEN_GET_PATH = "/api/v3/authentication.bearer-token.get"
    }

    @Serializable
    private data class AuthResponse(val bearerToken: String) : ResponseData

    // Not private: the JSON converter looks the object's serializer up by reflection, which a
    // private class refuses (IllegalAccessException).
    @Serializable
    internal object AuthRequest : NetworkRequest {
        /**
         * Pairs the Java type, the KClass and the full KType of this object; it is built once,
         * when the object initialises.
         */
        override val typeInfo: TypeInfo = typeOf<AuthRequest>().let { type ->
            typeInfoImpl(type.javaType, AuthRequest::class, type)
        }
    }

    override fun acquireToken(audience: String, target: String?): String =
        runBlocking {
            // Rebuilt on every call, the reified type gives the client what it needs to
            // deserialize the body into AuthResponse.
            val type = typeOf<AuthResponse>()
            val response: NetworkResponse<AuthResponse> = networkClient.request(
                AUTHENTICATION_BEARER_TOKEN_GET_PATH,
                AuthRequest,
                typeInfoImpl(type.javaType, AuthResponse::class, type)
            )
            when (response) {
                is NetworkResponse.Success -> response.data.bearerToken
                is NetworkResponse.ClientError, is NetworkResponse.ServerError -> {
                    GMLog.e { response.toString() }
                    // Throwing inside runBlocking propagates the exception to the caller of
                    // acquireToken.
                    throw AccessTokenNotSupportException("$audience, $target, $response")
                }
            }
        }
}
