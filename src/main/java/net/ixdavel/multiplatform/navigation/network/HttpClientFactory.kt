/*
 * Builds a Ktor client on a given engine. The client sends and reads JSON, resolves request paths
 * against the service base URL, and adds the chosen credentials as default headers to each
 * request.
 */
package net.ixdavel.multiplatform.navigation.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.basicAuth
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import net.ixdavel.pellatia.app.network.Credentials

/**
 * The HTTP client of the navigation service: JSON bodies, paths relative to [serviceUrl], and the
 * credentials, if any, on every request.
 */
object HttpClientFactory {

    private const val API_KEY_HEADER = "X-Api-Key"

    fun create(serviceUrl: String, engineFactory: HttpClientEngine, credentials: Credentials?): HttpClient =
        HttpClient(engineFactory) {
            // Responses with error statuses do not throw here, so callers must read the status
            // themselves.
            expectSuccess = false
            install(ContentNegotiation) {
                // Default-valued properties are sent, unknown response fields are skipped, and
                // null properties are left out of request bodies rather than written as null.
                json(Json {
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                    explicitNulls = false
                })
            }
            install(DefaultRequest) {
                // Exactly one trailing slash is kept so that relative paths append to the base
                // path: service/api// becomes service/api/, and route then resolves to
                // service/api/route.
                url(serviceUrl.trimEnd('/') + "/")
                header(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                // Bearer credentials add a token only when their refresh credentials are an API
                // key, whose key becomes the token; otherwise, as with null, no auth header is
                // set.
                when (credentials) {
                    is Credentials.ApiKey -> header(API_KEY_HEADER, credentials.apiKey)
                    is Credentials.Basic -> basicAuth(credentials.username, credentials.password)
                    is Credentials.Bearer -> (credentials.refreshCredentials as? Credentials.ApiKey)?.let { bearerAuth(it.apiKey) }
                    null -> Unit
                }
            }
        }
}
