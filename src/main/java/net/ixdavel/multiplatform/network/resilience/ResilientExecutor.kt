package net.ixdavel.multiplatform.network.resilience

import arrow.resilience.CircuitBreaker
import arrow.resilience.CircuitBreaker.ExecutionRejected
import arrow.resilience.CircuitBreaker.OpeningStrategy
import arrow.resilience.Schedule
import arrow.resilience.retryRaise
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.TimeSource
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.NetworkClientConfig
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.utils.toKtDuration

/**
 * Executes network requests
 * 1. with resilience (using retryable configuration) and
 * 2. with circuit breaker
 *
 * @param config             The configuration is used to configure
 * * retryable and
 * * circuit breaker.
 * @param predicate          Indicates whether an error is retriable.
 * Checks e.g. if a server should be called again in an exception case.
 * The predicate will be called every time before a retry.
 */
class ResilientExecutor(
    config: NetworkClientConfig,
    private val predicate: suspend (NetworkResponse.Error, duration: Duration, repetition: Long) -> Boolean,
) {

    /**
     * Backs off exponentially from the base duration, e.g. 100ms then 200ms then 400ms before
     * jitter, and stops after maxRetryCount recurrences or once predicate returns false.
     */
    private val retrySchedule =
        Schedule.exponential<NetworkResponse.Error>(
            config.exponentialRetryBaseDuration.toKtDuration()
        )
            .and(Schedule.recurs(config.maxRetryCount))
            .doWhile { error, scheduleConditions ->
                isRetryable(error, scheduleConditions)
            }
            .delayed { _, delay -> delay + config.maxRetryJitterDuration.toKtDuration() * Random.nextDouble() }
            .log { e: NetworkResponse.Error, pair: Pair<Duration, Long> ->
                GMLog.d { "Schedule: $e $pair" }
            }

    /**
     * Failures are counted over windowDuration on a monotonic clock, so wall-clock changes cannot
     * shift the window. Once open, calls are rejected until resetTimeout elapses.
     */
    private val circuitBreaker =
        CircuitBreaker(
            openingStrategy = OpeningStrategy.SlidingWindow(
                timeSource = TimeSource.Monotonic,
                windowDuration = config.circuitBreakerWindowDuration.toKtDuration(),
                maxFailures = config.circuitBreakerMaxFailures
            ),
            resetTimeout = config.circuitBreakerResetTimeout.toKtDuration()
        )

    /**
     * The schedule output pairs the current delay with the repetition count.
     */
    private suspend fun isRetryable(
        response: NetworkResponse.Error,
        scheduleConditions: Pair<Duration, Long>,
    ): Boolean = predicate(response, scheduleConditions.first, scheduleConditions.second)

    suspend fun <T : ResponseData> executeResilient(
        recover: (Throwable) -> NetworkResponse.Error,
        lambda: suspend () -> NetworkResponse<T>,
    ): NetworkResponse<T> = try {
        // Both sides of the Either are NetworkResponse values, so the fold returns either one
        // unchanged. An error, thrown or returned, is raised so that the schedule can retry it.
        retrySchedule.retryRaise {
            try {
                protectOrThrowWithCircuitBreaker(lambda)
            } catch (e: CancellationException) {
                throw e
            } catch (thr: Throwable) {
                raise(recover(thr))
            }.also { if (it is NetworkResponse.Error) raise(it) }
        }.fold(
            { @Suppress("UNCHECKED_CAST") (it as NetworkResponse<T>) },
            { it }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (thr: Throwable) {
        // Any other throwable, e.g. from the schedule's predicate, becomes an error response here
        // instead of propagating.
        @Suppress("UNCHECKED_CAST")
        (recover(thr) as NetworkResponse<T>)
    }

    private suspend fun <T : ResponseData> protectOrThrowWithCircuitBreaker(
        lambda: suspend () -> NetworkResponse<T>,
    ): NetworkResponse<T> = try {
        circuitBreaker.protectOrThrow(lambda)
    } catch (executionRejected: ExecutionRejected) {
        throw CircuitBreakerOpenException(executionRejected.reason)
    }

    /**
     * Extends Throwable, not Exception, so catch blocks for Exception alone miss it.
     */
    class CircuitBreakerOpenException(val reason: String) : Throwable()
}
