/*
 * Returns a token string for an audience, with an optional target, and throws
 * AuthorizationException or IOException on failure.
 */
package net.ixdavel.pellatia.core.common.network.token

import java.io.IOException

import net.ixdavel.pellatia.core.common.network.AuthorizationException

interface AccessTokenProvider {
    @Throws(AuthorizationException::class, IOException::class)
    fun acquireToken(audience: String, target: String? = null): String
}
