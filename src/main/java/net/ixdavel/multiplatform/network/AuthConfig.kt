/*
 * Describes how network calls authenticate: with a fixed API key, with a bearer token read on
 * demand, or with basic credentials fetched on demand.
 */
package net.ixdavel.multiplatform.network

sealed class AuthConfig {
    abstract val authBaseUrl: String

    data class ApiKey(
        val apiKey: String,
        override val authBaseUrl: String
    ) : AuthConfig()

    class LazyBearerToken(
        val getBearerToken: (() -> String)
    ) : AuthConfig() {
        override val authBaseUrl = ""
    }

    /**
     * getCredentials is a suspend function, so credentials can only be obtained from a coroutine,
     * each time the caller invokes it.
     */
    class LazyBasic(
        val getCredentials: (suspend () -> BasicAuthCredentials),
        override val authBaseUrl: String
    ) : AuthConfig() {

        data class BasicAuthCredentials(
            val username: String,
            val password: String
        )
    }
}
