/*
 * Ktor auth provider that sends a fixed API key on every request as the Authorization value
 * "api-key <key>".
 */
package net.ixdavel.multiplatform.network.auth.providers

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.HttpAuthHeader

class ApiKeyAuthProvider(private val apiKey: String) : AuthProvider {

    override val sendWithoutRequest: Boolean
        get() = throw IllegalStateException("Deprecated")

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        request.headers {
            append(HttpHeaders.Authorization, "api-key $apiKey")
        }
    }

    override fun isApplicable(auth: HttpAuthHeader): Boolean = true

    /**
     * Returning true makes the Auth plugin add the header before the first attempt, rather than
     * only after a 401 challenge.
     */
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = true
}
