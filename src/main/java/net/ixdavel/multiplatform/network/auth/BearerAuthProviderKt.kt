/*
 * Adds a BearerAuthProvider to the Auth config and returns it, so callers can later clear its
 * token.
 */
@file:JvmName("BearerAuthProviderKt")

package net.ixdavel.multiplatform.network.auth

import io.ktor.client.plugins.auth.Auth

fun io.ktor.client.plugins.auth.AuthConfig.bearer(
    bearerTokenProvider: BearerTokenProvider,
) = BearerAuthProvider(bearerTokenProvider).also {
    providers += it
}
