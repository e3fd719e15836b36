/*
 * Obtains a bearer token either from the same service's token endpoint or, for LazyBearerToken
 * configs, straight from the config's callback. For ApiKey and LazyBasic configs, a Ktor client
 * built at construction carries the matching credentials. provideBearerToken then sends a POST
 * through a ResilientExecutor whose retry predicate refuses every retry. A successful response is
 * decoded into the private AuthResponse and its token returned, while an error is logged and
 * becomes null.
 */
package net.ixdavel.multiplatform.network.auth

import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.prepareRequest
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.path
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.AuthConfig
import net.ixdavel.multiplatform.network.NetworkClientConfig
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.auth.providers.apiKey
import net.ixdavel.multiplatform.network.auth.providers.lazyBasic
import net.ixdavel.multiplatform.network.ktor.KtorClientFactory
import net.ixdavel.multiplatform.network.ktor.KtorEngineFactory
import net.ixdavel.multiplatform.network.model.ServerErrorDto
import net.ixdavel.multiplatform.network.resilience.ResilientExecutor
import net.ixdavel.multiplatform.network.resilience.ServerErrorException
import net.ixdavel.multiplatform.network.utils.ThrowableConverter
import kotlin.time.Duration

/**
 * Bearer token provider that uses another endpoint provided by the same service that requires the auth
 */
class SameServiceBearerTokenProvider(
    networkClientConfig: NetworkClientConfig,
    private val authConfig: AuthConfig,
    engine: HttpClientEngine = KtorEngineFactory.create(),
) : BearerTokenProvider {

    /**
     * The client is built once per provider, and its auth setup is fixed by the authConfig given
     * at construction.
     */
    private val client = KtorClientFactory.create(engine, networkClientConfig) {
        // LazyBearerToken installs no auth here, because that case never calls the endpoint and
        // returns the callback's token instead.
        when (val authConfig = authConfig) {
            is AuthConfig.ApiKey -> apiKey(authConfig.apiKey)
            is AuthConfig.LazyBasic -> lazyBasic(authConfig.getCredentials)
            is AuthConfig.LazyBearerToken -> Unit
        }
    }

    private val defaultExecutor = ResilientExecutor(networkClientConfig, ::isRetryable)

    override suspend fun provideBearerToken(): String? {
        return when (authConfig) {
            is AuthConfig.ApiKey, is AuthConfig.LazyBasic -> {
                // The when covers both NetworkResponse variants, so every result maps either to a
                // token or to null.
                when (val authResponse = doRequest()) {
                    is NetworkResponse.Success -> authResponse.data.bearerToken
                    is NetworkResponse.Error -> {
                        GMLog.e { "Failed to provide bearer token: $authResponse" }
                        null
                    }
                }
            }

            is AuthConfig.LazyBearerToken -> authConfig.getBearerToken()
        }
    }

    /**
     * Failures leave the block by throwing, and the recover argument, ThrowableConverter.convert,
     * is what the executor is given to turn them into a NetworkResponse.
     */
    private suspend fun doRequest(): NetworkResponse<AuthResponse> {
        return defaultExecutor.executeResilient(
            recover = ThrowableConverter::convert
        ) {
            val call = client.prepareRequest {
                url {
                    // AUTHENTICATION_PATH carries a Deprecated annotation, so using it needs this
                    // suppression.
                    @Suppress("DEPRECATION")
                    path(AUTHENTICATION_PATH)
                }
                method = HttpMethod.Post
            }

            val response = call.execute()
            // Any status outside 2xx has its body read as ServerErrorDto, which is then thrown as
            // a ServerErrorException.
            if (response.status.isSuccess()) {
                val data = response.body<AuthResponse>()
                NetworkResponse.Success(data)
            } else {
                val data = response.body<ServerErrorDto>()
                throw ServerErrorException(data)
            }
        }
    }

    // Token requests are never retried
    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    private fun isRetryable(
        response: NetworkResponse.Error,
        duration: Duration,
        retryCount: Long
    ): Boolean {
        // Returns false whatever the error, elapsed duration or retry count.
        return NO_RETRIES_RESULT
    }

    /**
     * Only bearerToken is declared, so a success body must contain that field to be decoded.
     */
    @Serializable
    private data class AuthResponse(val bearerToken: String) : ResponseData

    private companion object {
        /**
         * The default bearer token endpoint
         */
        @Deprecated("Use defaultAuthenticationPath from the explicit service interface instead")
        const val AUTHENTICATION_PATH = "/api/v3/authentication.bearer-token.get"

        /**
         * Signals that the request should not be retried
         */
        @Deprecated("Internal implementation detail")
        const val NO_RETRIES_RESULT = false
    }
}
