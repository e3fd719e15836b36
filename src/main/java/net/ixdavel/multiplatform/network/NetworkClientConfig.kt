/*
 * Holds the settings for a network client: the base URL, retry backoff and jitter, circuit breaker
 * limits, timeouts and retry count. Every field except baseUrl has a default built from the
 * companion constants, so callers need only supply the URL and can override single values by name
 * or through copy.
 */
package net.ixdavel.multiplatform.network

import net.ixdavel.multiplatform.core.units.Duration

data class NetworkClientConfig(
    val baseUrl: String,
    val exponentialRetryBaseDuration: Duration = Duration.fromMilliseconds(DEFAULT_RETRY_BASE_DURATION_IN_MILLIS),
    val circuitBreakerResetTimeout: Duration = Duration.fromSeconds(DEFAULT_CIRCUIT_BREAKER_RESET_TIMEOUT_IN_SECONDS),
    val circuitBreakerWindowDuration: Duration = Duration.fromMinutes(DEFAULT_CIRCUIT_BREAKER_WINDOW_DURATION_IN_MINUTES),
    val circuitBreakerMaxFailures: Int = DEFAULT_CIRCUIT_BREAKER_MAX_FAILURES,
    val maxRetryJitterDuration: Duration = Duration.fromMilliseconds(DEFAULT_MAX_RANDOM_JITTER_IN_MILLIS),
    val requestTimeoutDuration: Duration = Duration.fromSeconds(DEFAULT_REQUEST_TIMEOUT_IN_SECONDS),
    val connectionTimeoutDuration: Duration = Duration.fromSeconds(DEFAULT_CONNECTION_TIMEOUT_IN_SECONDS),
    val socketTimeoutDuration: Duration = Duration.fromSeconds(DEFAULT_SOCKET_TIMEOUT_IN_SECONDS),
    val maxRetryCount: Long = DEFAULT_MAX_RETRY_COUNT
) {

    /**
     * The constants are private, so the defaults are reachable only through the constructor
     * parameters; the unit in each name matches the Duration factory that reads it, e.g. 500
     * becomes fromMilliseconds(500).
     */
    companion object {
        private const val DEFAULT_MAX_RETRY_COUNT = 1L
        private const val DEFAULT_CIRCUIT_BREAKER_MAX_FAILURES = 5

        private const val DEFAULT_CIRCUIT_BREAKER_WINDOW_DURATION_IN_MINUTES = 2
        private const val DEFAULT_CIRCUIT_BREAKER_RESET_TIMEOUT_IN_SECONDS = 5
        private const val DEFAULT_RETRY_BASE_DURATION_IN_MILLIS = 500
        private const val DEFAULT_MAX_RANDOM_JITTER_IN_MILLIS = 100

        private const val DEFAULT_REQUEST_TIMEOUT_IN_SECONDS = 5
        private const val DEFAULT_CONNECTION_TIMEOUT_IN_SECONDS = 5
        private const val DEFAULT_SOCKET_TIMEOUT_IN_SECONDS = 5
    }
}
