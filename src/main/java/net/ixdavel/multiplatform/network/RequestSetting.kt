/*
 * Models the closed set of options a caller can attach to a network request; each subtype carries
 * only the data its option needs.
 */
package net.ixdavel.multiplatform.network

import net.ixdavel.multiplatform.core.units.Duration

sealed class RequestSetting {
    /**
     * All three timeouts default to five seconds when not given.
     */
    data class WithRequestTimeouts(
        val requestTimeoutDuration: Duration = Duration.fromSeconds(5),
        val connectionTimeoutDuration: Duration = Duration.fromSeconds(5),
        val socketTimeoutDuration: Duration = Duration.fromSeconds(5)
    ) : RequestSetting()

    data class WithRequestHeader(val key: String, val value: Any) : RequestSetting()

    data class WithRequestBody(val body: NetworkRequest) : RequestSetting()

    data object WithRequestIdHeader : RequestSetting()
}
