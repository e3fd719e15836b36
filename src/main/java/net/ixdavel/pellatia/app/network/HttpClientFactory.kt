/*
 * Builds Ktor HTTP clients for one service. Every client logs its traffic, negotiates JSON,
 * accepts gzip and targets the service URL by default. Authentication is added only when
 * credentials are given. create assembles the plugins, and configureAuth maps each Credentials
 * variant to an auth provider, with ApiKeyAuthProvider supplying the API key header.
 */
package net.ixdavel.pellatia.app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.providers.BasicAuthCredentials
import io.ktor.client.plugins.auth.providers.basic
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlin.jvm.JvmStatic
import kotlinx.serialization.json.Json
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.app.network.auth.bearer.bearer

object HttpClientFactory {

    @JvmStatic
    @JvmOverloads
    fun create(
        serviceUrl: String,
        engine: HttpClientEngine,
        credentials: Credentials? = null,
    ): HttpClient {
        return HttpClient(engine) {
            // Non-2xx responses make the call throw instead of returning the response.
            expectSuccess = true
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        GMLog.d("HttpClient", message)
                    }
                }
                level = LogLevel.ALL
                // Authorization header values are masked in the logs, because the ALL level logs
                // headers and bodies.
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }
            install(ContentNegotiation) {
                json(Json {
                    prettyPrint = true
                    // Unknown keys in responses are ignored rather than failing decoding, and null
                    // properties are left out when encoding.
                    ignoreUnknownKeys = true
                    explicitNulls = false
                })
            }
            install(ContentEncoding) {
                gzip()
            }
            defaultRequest {
                // Relative request paths resolve against serviceUrl, and every request defaults to
                // a JSON content type.
                url(serviceUrl)
                contentType(ContentType.Application.Json)
            }
            // With null credentials no Auth plugin is installed, so this client adds no
            // Authorization header.
            if (credentials != null) {
                install(Auth) {
                    configureAuth(credentials, engine)
                }
            }
        }
    }

    private fun Auth.configureAuth(
        credentials: Credentials,
        engine: HttpClientEngine,
    ) {
        when (credentials) {
            is Credentials.Basic -> {
                basic {
                    credentials {
                        BasicAuthCredentials(credentials.username, credentials.password)
                    }
                }
            }

            is Credentials.ApiKey -> {
                // The custom provider is appended directly to the Auth plugin's provider list.
                providers.add(ApiKeyAuthProvider(credentials))
            }

            is Credentials.Bearer -> {
                bearer(credentials, engine)
            }
        }
    }


    /**
     * Sends the key on every request without waiting for a challenge. sendWithoutRequest returns
     * true and isApplicable accepts any challenge, so each request carries an Authorization header
     * of the form "api-key" followed by the key.
     */
    class ApiKeyAuthProvider(private val apiKey: Credentials.ApiKey) : AuthProvider {
        override val sendWithoutRequest: Boolean
            get() = error("Deprecated")

        override fun isApplicable(auth: HttpAuthHeader) = true

        override suspend fun addRequestHeaders(
            request: HttpRequestBuilder,
            authHeader: HttpAuthHeader?,
        ) {
            request.headers {
                append("Authorization", "api-key ${apiKey.apiKey}")
            }
        }

        override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = true
    }
}
