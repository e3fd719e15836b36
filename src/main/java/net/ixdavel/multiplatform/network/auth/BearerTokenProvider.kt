/*
 * Supplies bearer tokens on demand; a null result makes the refresh report failure.
 */
package net.ixdavel.multiplatform.network.auth

interface BearerTokenProvider {

    suspend fun provideBearerToken(): String?
}
