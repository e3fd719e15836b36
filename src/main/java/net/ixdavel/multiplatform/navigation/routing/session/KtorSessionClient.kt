/*
 * Posts a stop request carrying the session id and turns the outcome into an error value. The
 * result is null for a 2xx status. Any other status, and any exception thrown while sending, gives
 * RequestFailed; the exception is logged, not rethrown.
 */
package net.ixdavel.multiplatform.navigation.routing.session

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.logging.GMLog

/**
 * Tells the route service over [httpClient] that a navigation session has ended.
 */
class KtorSessionClient(private val httpClient: HttpClient) : SessionClient {

    override suspend fun stopSession(sessionId: String): SessionClient.StopSessionError? =
        try {
            val response = httpClient.post(STOP_SESSION_ENDPOINT) { setBody(StopSessionRequest(sessionId)) }
            // A non-2xx answer is not logged, only reported as RequestFailed.
            if (response.status.isSuccess()) null else SessionClient.StopSessionError.RequestFailed
        } catch (e: Exception) {
            GMLog.e(TAG, e)
            SessionClient.StopSessionError.RequestFailed
        }

    @Serializable
    data class StopSessionRequest(val sessionId: String)

    private companion object {
        const val TAG = "KtorSessionClient"
        /**
         * A relative path, so the target depends on the base URL set on the HttpClient.
         */
        const val STOP_SESSION_ENDPOINT = "api/v1/routing.session.stop"
    }
}
