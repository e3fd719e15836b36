/*
 * Declares how an access token string is obtained for a given user and host, optionally for a
 * target path. Callers tell the failure cases apart by type: BearerTokenNotSupportedException asks
 * them to fall back to another scheme, and authorization errors carry HTTP details.
 */
package net.ixdavel.pellatia.app.network.auth.bearer

import net.ixdavel.multiplatform.navigation.network.IOException

/**
 * Responsible for loading an access token for the bearer auth method.
 */
interface BearerTokenProvider {
    /**
     * Load a new access token for the bearer auth method.
     * It is the responsibility of the implementation to implement the protocol in order to load
     * an access token (e.g. using the oAuth protocol).
     *
     * @return A new access token.
     * @throws UnauthorizedException If it was not possible to retrieve a valid access token (e.g. due to wrong credentials).
     * @throws BearerTokenNotSupportedException if the implementation does not support bearer auth
     */
    @Throws(BearerTokenNotSupportedException::class, UnauthorizedException::class)
    suspend fun provideBearerToken(audience: AudienceInfo, target: String? = null): String

    /**
     * Keeps the HTTP status code, description and URL of a failed token request by passing them to
     * IOException.
     */
    open class AuthorizationException(statusCode: Int, description: String, url: String) :
        IOException(statusCode, description, url)

    /**
     * Signals that bearer tokens cannot be issued for these credentials, so the caller should use
     * another scheme.
     */
    class BearerTokenNotSupportedException(message: String) : Exception(message)
}
