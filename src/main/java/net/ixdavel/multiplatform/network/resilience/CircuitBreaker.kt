/*
 * Wraps an Arrow circuit breaker around suspending HTTP calls and reports each outcome as a
 * response/error pair rather than throwing. protect runs the call through protectOrError, which
 * turns rejections and thrown exceptions into that pair. Overload status codes become an internal
 * exception so that the breaker records them as failures. isOpen reads the same shared breaker
 * state.
 */
package net.ixdavel.multiplatform.network.resilience

import arrow.resilience.CircuitBreaker as ArrowCircuitBreaker
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.TimeSource
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.NetworkClientConfig
import net.ixdavel.multiplatform.network.utils.toKtDuration

/**
 * One timeSource drives both the sliding window and the reset timeout, so a controllable source
 * governs all timing.
 */
class CircuitBreaker(
    config: NetworkClientConfig,
    timeSource: TimeSource = TimeSource.Monotonic,
) {
    /**
     * Failures are counted within the configured window against circuitBreakerMaxFailures. After
     * resetTimeout, Arrow lets a trial call through in the half-open state.
     */
    private val arrowCircuitBreaker =
        ArrowCircuitBreaker(
            resetTimeout = config.circuitBreakerResetTimeout.toKtDuration(),
            openingStrategy =
                ArrowCircuitBreaker.OpeningStrategy.SlidingWindow(
                    timeSource,
                    config.circuitBreakerWindowDuration.toKtDuration(),
                    config.circuitBreakerMaxFailures,
                ),
            timeSource = timeSource,
        )

    /**
     * Throws only on cancellation; otherwise it returns either a response or an error. Exceptions from the call are
     * returned without counting as breaker failures, so only overload statuses open the circuit.
     */
    suspend fun protect(lambda: suspend () -> HttpResponse): Pair<HttpResponse?, Throwable?> =
        arrowCircuitBreaker.protectOrError {
            // Failures of the call itself are returned, only retry-worthy status codes trip the breaker
            val result = runCatching { lambda() }
            when {
                // A rejection thrown from inside the lambda is mapped to the same open-circuit
                // error the outer wrapper produces.
                result.isFailure ->
                    when (val e = result.exceptionOrNull()) {
                        is CancellationException -> throw e
                        is ArrowCircuitBreaker.ExecutionRejected -> null to CircuitBreakerOpenException()
                        else -> null to e
                    }
                // For example, a 503 response is thrown here. Arrow records a failure, and
                // protectOrError returns null with this exception, so the response itself is
                // discarded.
                shouldTripCircuitBreaker(result.getOrNull()) -> {
                    GMLog.w("ResilientExecutor") { "Potential circuit breaker trip ahead" }
                    throw TriggerCircuitBreakerException()
                }
                else -> result.getOrNull() to null
            }
        }

    /**
     * HalfOpen and Closed both report false.
     */
    suspend fun isOpen(): Boolean = arrowCircuitBreaker.state() is ArrowCircuitBreaker.State.Open

    /**
     * Covers statuses 408, 429, 502, 503 and 504. Other error statuses pass through as normal
     * responses.
     */
    private fun shouldTripCircuitBreaker(response: HttpResponse?): Boolean {
        if (response == null) return false
        return (
            response.status == HttpStatusCode.RequestTimeout ||
                response.status == HttpStatusCode.TooManyRequests ||
                response.status == HttpStatusCode.BadGateway ||
                response.status == HttpStatusCode.ServiceUnavailable ||
                response.status == HttpStatusCode.GatewayTimeout
        )
    }

    private suspend fun ArrowCircuitBreaker.protectOrError(
        fa: suspend () -> Pair<HttpResponse?, Throwable?>,
    ): Pair<HttpResponse?, Throwable?> =
        try {
            protectOrThrow(fa)
        } catch (rejected: ArrowCircuitBreaker.ExecutionRejected) {
            // Raised when the breaker is open, before fa runs.
            null to CircuitBreakerOpenException()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null to e
        }

    /**
     * Public, so callers can recognise an open circuit in the returned pair.
     */
    class CircuitBreakerOpenException : Throwable()

    /**
     * Private, so callers only see it as a generic Throwable.
     */
    private class TriggerCircuitBreakerException : Exception()
}
