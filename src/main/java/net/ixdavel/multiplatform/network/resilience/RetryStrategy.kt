/*
 * Runs a suspending action again, on exponential backoff plus random jitter, while it returns true
 * and up to a retry count. Each run becomes a normal finish, a private retry signal, or a real
 * error that stops the schedule.
 */
package net.ixdavel.multiplatform.network.resilience

import arrow.resilience.Schedule
import arrow.resilience.retry
import kotlin.random.Random
import kotlin.time.Duration
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.network.utils.toKtDuration

class RetryStrategy(
    maxRetryCount: Long,
    exponentialRetryBaseDuration: net.ixdavel.multiplatform.core.units.Duration,
    maxRetryJitterDuration: net.ixdavel.multiplatform.core.units.Duration,
) {
    /**
     * The delay grows from the base on each attempt, and jitter adds up to maxRetryJitterDuration
     * on top: 1s of jitter with a random value of 0.25 adds 250ms.
     */
    private val retrySchedule = Schedule.exponential<Throwable>(exponentialRetryBaseDuration.toKtDuration())
        .and(Schedule.recurs(maxRetryCount))
        .doWhile(::isRetryable)
        .delayed { _, delay -> delay + maxRetryJitterDuration.toKtDuration() * Random.nextDouble() }
        .log { e, p -> GMLog.d("RetryStrategy") { "Schedule: $e $p" } }

    private fun isRetryable(error: Throwable, scheduleConditions: Pair<Duration, Long>): Boolean {
        return error is ContinueRetryException
    }

    /**
     * Runs [action] again while it returns true, up to the schedule's limits.
     * Returns null on completion, otherwise the last error.
     */
    suspend fun retry(action: suspend () -> Boolean): Throwable? {
        return try {
            retrySchedule.retry {
                runCatching {
                    action()
                }.run {
                    if (getOrNull() == true) {
                        // Throwing here is what makes the schedule run again. A false result falls
                        // through, so the retry ends normally and null is returned.
                        throw ContinueRetryException()
                    } else {
                        exceptionOrNull()?.let { throw it }
                    }
                }
            }
            null
        } catch (e: Throwable) {
            // This catches an error thrown by the action, and also the retry signal that is left
            // over once recurs is used up.
            e
        }
    }

    // Signals the schedule that the action asked for another attempt.
    private class ContinueRetryException : Throwable()
}
