/*
 * Fetches the active user count with one request to the statistics endpoint and maps the reply
 * onto UserCount. The request body and the response shape are serializable types nested in this
 * class. A success copies the count through. An error response is logged and becomes null, so
 * callers get either a model or null rather than the network response.
 */
package net.ixdavel.pellatia.feature.usercount.data.provider

import kotlinx.serialization.Serializable
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.usercount.data.model.UserCount

class RemoteUserCountProvider(
    private val networkClient: NetworkClient
) : UserCountProvider {

    override suspend fun retrieveUserCount(): UserCount? {
        // One KType supplies the Java type, class and Kotlin type handed to typeInfoImpl.
        val responseType = typeOf<UserCountResponse>()
        val response: NetworkResponse<UserCountResponse> = networkClient.request(
            "/api/v3/statistics.user-count.get",
            UserCountRequest,
            typeInfoImpl(responseType.javaType, UserCountResponse::class, responseType),
        )

        gmLogDebug(this) { response.toString() }

        // A Success whose activeUserCount is null still yields a UserCount. A null return from
        // this method therefore means only an Error response.
        return when (response) {
            is NetworkResponse.Success -> {
                UserCount(
                    activeUserCount = response.data.activeUserCount
                )
            }

            is NetworkResponse.Error -> {
                GMLog.e { "Failed to retrieve user count: $response" }
                null
            }
        }
    }

    // Not private: the JSON converter looks the object's serializer up by reflection, which a
    // private class refuses (IllegalAccessException).
    @Serializable
    internal object UserCountRequest : NetworkRequest {
        /**
         * The object builds its type description once, at initialisation, the same way the
         * response's is built.
         */
        override val typeInfo: TypeInfo = typeOf<UserCountRequest>().let { requestType ->
            typeInfoImpl(requestType.javaType, UserCountRequest::class, requestType)
        }
    }

    /**
     * Without a SerialName, the property name is the JSON key. Renaming it changes what the
     * serializer reads.
     */
    @Serializable
    private data class UserCountResponse(
        val activeUserCount: Int?,
    ) : ResponseData
}
