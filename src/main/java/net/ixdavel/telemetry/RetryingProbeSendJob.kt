/*
 * Sends one probe through a ProbeSender as a Runnable, retrying with Failsafe when the send throws
 * an IOException. Each job builds its own retry policy. Every attempt and outcome is logged with
 * the probe position. A final failure is caught and logged, so the probe is dropped instead of the
 * exception reaching the executor.
 */
package net.ixdavel.telemetry

import java.io.IOException
import java.util.concurrent.TimeUnit

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.ProbeSender
import net.ixdavel.telemetry.communication.grpc.ClientShutdownException
import net.ixdavel.telemetry.model.Probe
import net.jodah.failsafe.Failsafe
import net.jodah.failsafe.RetryPolicy
import net.jodah.failsafe.function.CheckedConsumer
import net.jodah.failsafe.function.CheckedRunnable

class RetryingProbeSendJob(
    private val sender: ProbeSender,
    private val probe: Probe
) : Runnable {

    /**
     * IO failures retry with growing delays that start at 4 s and are capped at 60 s, for at most
     * 4 retries (5 attempts in total). A ClientShutdownException stops retrying at once, and
     * exceptions of other types are not retried.
     */
    private val retryPolicy = RetryPolicy()
        .retryOn(IOException::class.java)
        .abortOn(ClientShutdownException::class.java)
        .withBackoff(RETRY_DELAY_MS, MAY_RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
        .withMaxRetries(MAX_RETRIES)

    override fun run() {
        try {
            Failsafe.with<Any>(retryPolicy)
                .onFailedAttempt(CheckedConsumer<Throwable> {
                    GMLog.d("On sending failed for " + probe.position + " | " + it.message + " ")
                })
                .onRetry(CheckedConsumer<Throwable> {
                    GMLog.d("Retrying for " + probe.position + " due to " + it.message)
                })
                .onRetriesExceeded(CheckedConsumer<Throwable> {
                    GMLog.d("Retries exceeded for " + probe.position + " | " + it.message)
                })
                .onAbort(CheckedConsumer<Throwable> {
                    GMLog.d("Abort for " + probe.position + " | " + it.message + " ")
                })
                .onSuccess(CheckedConsumer<Any> {
                    GMLog.d("On success for " + probe.position)
                })
                .run(CheckedRunnable {
                    // The exception is logged and then rethrown so that Failsafe still sees it and
                    // can apply the retry policy.
                    try {
                        GMLog.d("Sending " + probe.position)
                        sender.sendProbe(probe)
                    } catch (e: Exception) {
                        GMLog.e(e.toString())
                        throw e
                    }
                })
        } catch (e: Exception) {
            // Reached once Failsafe gives up, whether retries ran out, the job was aborted or the
            // exception was not retryable.
            GMLog.e("Could not send " + probe.position + " -> discarding | " + e)
        }
    }

    companion object {

        const val MAX_RETRIES = 4
        const val RETRY_DELAY_MS = 4000L
        /**
         * Upper bound on the backoff delay between two attempts.
         */
        const val MAY_RETRY_DELAY_MS = 60000L
    }
}
