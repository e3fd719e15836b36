/*
 * Fetches a bearer access token from an auth service, sending the audience name and target as
 * query parameters to the authenticate path. The secondary constructor builds the HTTP client with
 * HttpClientFactory from a service URL, an engine and credentials. A 401 response becomes
 * UnauthorizedException, which carries the response body and the request URL. Any other response
 * is deserialized into TokenResponseDto, and a missing token becomes
 * BearerTokenNotSupportedException.
 */
package net.ixdavel.pellatia.app.network.auth.bearer

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import io.ktor.http.path
import kotlinx.serialization.Serializable
import net.ixdavel.pellatia.app.network.Credentials
import net.ixdavel.pellatia.app.network.HttpClientFactory

class KtorBearerTokenProvider(private val bearerTokenClient: HttpClient) : BearerTokenProvider {
    constructor(authServiceUrl: String, engine: HttpClientEngine, credentials: Credentials) : this(
        HttpClientFactory.create(authServiceUrl, engine, credentials)
    )

    @Throws(BearerTokenProvider.BearerTokenNotSupportedException::class, UnauthorizedException::class)
    override suspend fun provideBearerToken(audience: AudienceInfo, target: String?): String {

        // Get bearer token
        val httpResponse = bearerTokenClient.get {
            url {
                path(AUTHENTICATE_PATH)
                parameter(AUDIENCE, audience.audienceName)
                parameter(TARGET, target)
            }
        }

        // The status is checked before the body is deserialized as TokenResponseDto, so a 401
        // keeps its raw text as the exception message.
        if (httpResponse.status == HttpStatusCode.Unauthorized) {
            val body = httpResponse.body<String>()
            throw UnauthorizedException(body, httpResponse.request.url.toString(), null)
        }

        val bearerTokenResponse = httpResponse.body<TokenResponseDto>()

        // If did not get token, throw error
        return bearerTokenResponse.tokenResp?.accessToken ?: run {
            val audienceName = audience.audienceName
            val responseBody = httpResponse.body<String>()
            throw BearerTokenProvider.BearerTokenNotSupportedException("$audienceName, $target, $responseBody")

        }
    }

    @Serializable
    private data class TokenResponseDto(
        val ok: Boolean,
        val tokenResp: TokenDto?
    ) {
        @Serializable
        class TokenDto {
            /**
             * Nullable with a default, so a tokenResp object without accessToken still
             * deserializes.
             */
            var accessToken: String? = null
        }
    }

    private companion object {
        const val AUDIENCE = "audience"
        const val TARGET = "target"
        const val AUTHENTICATE_PATH = "/v1/authenticate"
    }
}
