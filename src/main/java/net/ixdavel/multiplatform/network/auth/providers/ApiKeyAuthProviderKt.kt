/*
 * Registers an ApiKeyAuthProvider inside a Ktor Auth install block through apiKey(key).
 */
@file:JvmName("ApiKeyAuthProviderKt")

package net.ixdavel.multiplatform.network.auth.providers

import io.ktor.client.plugins.auth.Auth

fun io.ktor.client.plugins.auth.AuthConfig.apiKey(apiKey: String) {
    providers.add(ApiKeyAuthProvider(apiKey))
}
