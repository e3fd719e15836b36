/*
 * Exposes the auth service URL, the header value and an info string.
 */
package net.ixdavel.pellatia.core.common.network.token

interface AuthenticationConfig {

    val authServiceUrl: String

    val authHeader: String

    val info: String
}
