/*
 * Builds the Ktor HttpClient from an engine, a NetworkClientConfig and a caller-supplied Auth
 * block. Requests get the base URL and a JSON content type by default, pass through the registered
 * auth providers, gzip encoding and the configured timeouts, and are logged in full to GMLog;
 * bodies are read and written with a lenient Json instance.
 */
package net.ixdavel.multiplatform.network.ktor

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.NetworkClientConfig

object KtorClientFactory {

    fun create(
        engine: HttpClientEngine,
        config: NetworkClientConfig,
        authConfig: io.ktor.client.plugins.auth.AuthConfig.() -> Unit,
    ): HttpClient {
        return HttpClient(engine) {
            install(ContentNegotiation) {
                json(
                    json = Json {
                        encodeDefaults = true
                        // Unknown fields in response JSON are skipped instead of failing decoding,
                        // and properties left at their default values are still written on encode.
                        ignoreUnknownKeys = true
                        prettyPrint = true
                        allowTrailingComma = true
                    }
                )
            }

            // The block is expected to register providers, such as apiKey or lazyBasic from the
            // providers package.
            install(Auth, authConfig)

            install(ContentEncoding) {
                gzip()
            }

            install(DefaultRequest) {
                // Relative request paths resolve against this base URL.
                url(config.baseUrl)
                headers {
                    append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                }
            }

            install(HttpTimeout) {
                // Durations are truncated to whole milliseconds, so 1.5 seconds becomes 1500.
                requestTimeoutMillis = config.requestTimeoutDuration.inWholeMilliseconds
                connectTimeoutMillis = config.connectionTimeoutDuration.inWholeMilliseconds
                socketTimeoutMillis = config.socketTimeoutDuration.inWholeMilliseconds
            }

            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        GMLog.d { message }
                    }
                }
                level = LogLevel.ALL
                sanitizeHeader {
                    // Authorization values are masked in the logs, since LogLevel.ALL would
                    // otherwise print the API key or the Basic credentials.
                    it == HttpHeaders.Authorization
                }
            }
        }
    }
}
