/*
 * Adds an Authorization header to outgoing Ktor requests and caches one access token per user and
 * host. Tokens are obtained only in refreshToken, which Ktor calls after a response asks for
 * authentication. It asks the BearerTokenProvider for a bearer token. If bearer is not supported,
 * it falls back to a Basic or ApiKey value built from the refresh credentials. sendWithoutRequest
 * and addRequestHeaders read the same map, so the header is sent up front only once a token for
 * that host is cached.
 */
package net.ixdavel.pellatia.app.network.auth.bearer

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.util.collections.ConcurrentMap
import io.ktor.util.encodeBase64
import kotlin.coroutines.cancellation.CancellationException
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.network.IOException
import net.ixdavel.pellatia.app.network.Credentials

class BearerAuthProvider(
    private val credentials: Credentials.Bearer,
    private val bearerTokenProvider: BearerTokenProvider,
) : AuthProvider {

    /**
     * Cache for access tokens, keyed by user and audience.
     */
    private val accessTokens: MutableMap<AudienceInfo, AccessToken> = ConcurrentMap()

    @Deprecated("Please use sendWithoutRequest function instead")
    override val sendWithoutRequest: Boolean
        get() = error("Deprecated")

    /**
     * Returns false on the first request to a host, so that request goes out without credentials
     * and the header is added only after refreshToken has filled the cache.
     */
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean {
        val audienceInfo = extractAudience(request.url.build())
        // We only send without request if we already have an accessToken
        return accessTokens.containsKey(audienceInfo)
    }

    override suspend fun addRequestHeaders(
        request: HttpRequestBuilder,
        authHeader: HttpAuthHeader?
    ) {
        // Fails instead of sending the request without credentials when no token is cached for
        // this user and host.
        val accessToken =
            loadToken(request) ?: throw UnauthorizedException(
                "No access token available for [${request.url.build()}]",
                request.url.toString(),
                null
            )
        request.headers {
            // The scheme prefix follows the token type, e.g. a BASIC token "dTpw" becomes "Basic
            // dTpw".
            val value = when (accessToken.type) {
                AccessToken.Type.BEARER -> "Bearer ${accessToken.token}"
                AccessToken.Type.BASIC -> "Basic ${accessToken.token}"
                AccessToken.Type.API_KEY -> "ApiKey ${accessToken.token}"
            }

            // Removing first keeps a single Authorization header, because append alone would add a
            // second value to a builder that already carries one.
            if (contains(HttpHeaders.Authorization)) {
                remove(HttpHeaders.Authorization)
            }
            append(HttpHeaders.Authorization, value)
        }
    }


    private fun loadToken(request: HttpRequestBuilder): AccessToken? {
        val audienceInfo = extractAudience(request.url.build())
        return accessTokens[audienceInfo]
    }

    private fun extractAudience(url: Url): AudienceInfo {
        // The user part of the key comes from the refresh credentials; all Bearer refresh
        // credentials share the same fixed key.
        val username = when (val refreshCredentials = credentials.refreshCredentials) {
            is Credentials.ApiKey -> refreshCredentials.apiKey
            is Credentials.Basic -> refreshCredentials.username
            is Credentials.Bearer -> "bearer"
        }
        // Only the host counts, so requests to different paths or ports of one host share a cached
        // token.
        val audience = url.host
        return AudienceInfo(username, audience)
    }

    /**
     * Any exception other than cancellation is logged and reported as false, which leaves the previous cache entry for
     * that key untouched.
     */
    override suspend fun refreshToken(response: HttpResponse): Boolean {
        // Instead of refreshing the existing token, a new access token is acquired
        return try {
            val audienceInfo = extractAudience(response.request.url)
            accessTokens[audienceInfo] =
                acquireNewAccessToken(audienceInfo, response.request.url.encodedPath)
            true
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            GMLog.e(exception)
            false
        }
    }

    @Throws(IOException::class, CancellationException::class)
    private suspend fun acquireNewAccessToken(
        audienceInfo: AudienceInfo,
        target: String
    ): AccessToken {
        try {
            GMLog.d { "Acquiring new access token for ${audienceInfo.audienceName} with target $target" }
            val token = bearerTokenProvider.provideBearerToken(audienceInfo, target)
            return AccessToken(token = token, type = AccessToken.Type.BEARER)
        } catch (exception: BearerTokenProvider.BearerTokenNotSupportedException) {
            GMLog.d { "Access token not supported for ${audienceInfo.audienceName} -> using fallback auth" }
            return when (credentials.refreshCredentials) {
                is Credentials.Basic -> AccessToken(
                    token = constructBasicAuthValue(credentials.refreshCredentials),
                    type = AccessToken.Type.BASIC
                )
                is Credentials.ApiKey -> AccessToken(
                    token = credentials.refreshCredentials.apiKey,
                    type = AccessToken.Type.API_KEY
                )
                else ->
                    throw IllegalArgumentException("Unsupported credentials type", exception)
            }
        } catch (exception: BearerTokenProvider.AuthorizationException) {
            // Logged here and rethrown, so refreshToken catches it and reports the refresh as
            // failed.
            GMLog.e(exception)
            throw exception
        }
    }

    private fun constructBasicAuthValue(credentials: Credentials.Basic): String {
        val username = credentials.username
        val password = credentials.password
        // Builds the Basic credential by Base64-encoding "username:password", e.g. "u:p" becomes
        // "dTpw".
        return "$username:$password".encodeToByteArray().encodeBase64()
    }

    /**
     * Accepts a challenge of any scheme, so this provider handles every auth challenge the client
     * receives.
     */
    override fun isApplicable(auth: HttpAuthHeader): Boolean {
        // Applicable to any auth header
        return true
    }

    private data class AccessToken(val token: String, val type: Type) {
        enum class Type {
            BEARER, BASIC, API_KEY
        }
    }
}

/**
 * Registers a provider whose token source uses the same engine, auth service URL and refresh
 * credentials.
 */
fun Auth.bearer(credentials: Credentials.Bearer, engine: HttpClientEngine) {
    providers.add(
        BearerAuthProvider(
            credentials,
            KtorBearerTokenProvider(
                credentials.authServiceUrl,
                engine,
                credentials.refreshCredentials
            )
        )
    )
}
