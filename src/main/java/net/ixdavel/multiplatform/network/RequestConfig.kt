/*
 * Immutable per-request settings: retries, three timeouts, optional request id, reporting flag,
 * extra headers and body, changed only through copies.
 */
package net.ixdavel.multiplatform.network

import net.ixdavel.multiplatform.core.units.Duration

data class RequestConfig(
    val maxRetryCount: Long,
    val requestTimeoutDuration: Duration,
    val connectionTimeoutDuration: Duration,
    val socketTimeoutDuration: Duration,
    val requestId: String?,
    val reportFailures: Boolean,
    val additionalRequestHeaders: Map<String, Any>,
    val requestBody: NetworkRequest,
)
