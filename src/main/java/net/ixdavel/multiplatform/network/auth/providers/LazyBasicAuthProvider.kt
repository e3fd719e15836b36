/*
 * Ktor auth provider that fetches Basic credentials through a suspending callback each time
 * headers are added, so the credentials can change between requests.
 */
package net.ixdavel.multiplatform.network.auth.providers

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.util.encodeBase64
import net.ixdavel.multiplatform.network.AuthConfig.LazyBasic.BasicAuthCredentials

class LazyBasicAuthProvider(private val getCredentials: suspend () -> BasicAuthCredentials?) :
    AuthProvider {

    override val sendWithoutRequest: Boolean
        get() = throw IllegalStateException("Deprecated")

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        val credentials = getCredentials()
        // A null result adds no header, and the request goes out unauthenticated.
        if (credentials != null) {
            request.headers {
                append(HttpHeaders.Authorization, constructBasicAuthValue(credentials))
            }
        }
    }

    private fun constructBasicAuthValue(credentials: BasicAuthCredentials): String {
        // The username and password are joined by a colon and Base64-encoded; for example, user
        // and pass give "Basic dXNlcjpwYXNz".
        return "Basic ${"${credentials.username}:${credentials.password}".encodeBase64()}"
    }

    override fun isApplicable(auth: HttpAuthHeader): Boolean = true

    /**
     * True makes the header be added before the first attempt.
     */
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = true
}
