/*
 * Describes how HTTP requests authenticate: with an API key, with a basic username and password,
 * or with a bearer token refreshed through a non-bearer credential.
 */
package net.ixdavel.pellatia.app.network

sealed class Credentials {
    data class ApiKey(val apiKey: String) : Credentials()
    data class Basic(val username: String, val password: String) : Credentials()
    data class Bearer(val refreshCredentials: Credentials, val authServiceUrl: String) :
        Credentials() {
        init {
            require(refreshCredentials !is Bearer) {
                "Bearer credentials cannot be nested"
            }
        }
    }
}
