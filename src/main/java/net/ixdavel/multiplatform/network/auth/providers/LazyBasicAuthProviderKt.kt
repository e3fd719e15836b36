/*
 * Adds a LazyBasicAuthProvider to a Ktor Auth config; the callback runs on each request, not at
 * registration.
 */
@file:JvmName("LazyBasicAuthProviderKt")

package net.ixdavel.multiplatform.network.auth.providers

import io.ktor.client.plugins.auth.Auth
import net.ixdavel.multiplatform.network.AuthConfig.LazyBasic.BasicAuthCredentials

fun io.ktor.client.plugins.auth.AuthConfig.lazyBasic(getCredentials: suspend () -> BasicAuthCredentials?) {
    providers.add(LazyBasicAuthProvider(getCredentials))
}
