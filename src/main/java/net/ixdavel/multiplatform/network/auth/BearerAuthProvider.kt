/*
 * Attaches a cached bearer token to outgoing Ktor client requests. The token starts null, so
 * requests carry no Authorization header until the Auth plugin calls refreshToken, which fills the
 * cache from the injected BearerTokenProvider. clearAuthentication empties the cache again until
 * the next refresh.
 */
package net.ixdavel.multiplatform.network.auth

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.HttpAuthHeader
import kotlin.coroutines.cancellation.CancellationException

import net.ixdavel.multiplatform.core.logging.GMLog

class BearerAuthProvider(
    private val bearerTokenProvider: BearerTokenProvider,
) : AuthProvider {

    private var accessToken: String? = null

    @Deprecated("Please use sendWithoutRequest function instead")
    override val sendWithoutRequest: Boolean
        get() = error("Deprecated")

    /**
     * Accepting every challenge means this provider answers any auth scheme the server names.
     */
    override fun isApplicable(auth: HttpAuthHeader): Boolean {
        return true
    }

    /**
     * Returning true adds headers before any challenge arrives, not only after a refresh.
     */
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean {
        return true
    }

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        val token = accessToken ?: return
        request.headers {
            val headerValue = "Bearer $token"
            // Removing first keeps a single Authorization header, since append adds a value rather
            // than replacing one.
            if (contains(HttpHeaders.Authorization)) {
                remove(HttpHeaders.Authorization)
            }
            append(HttpHeaders.Authorization, headerValue)
        }
    }

    /**
     * Exceptions from the token provider other than cancellation are logged and reported as false,
     * so the request is not retried.
     */
    override suspend fun refreshToken(response: HttpResponse): Boolean {
        return try {
            accessToken = bearerTokenProvider.provideBearerToken()
            // A null token from the provider counts as a failed refresh.
            accessToken != null
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            GMLog.e(ex)
            false
        }
    }

    fun clearAuthentication() {
        accessToken = null
    }
}
