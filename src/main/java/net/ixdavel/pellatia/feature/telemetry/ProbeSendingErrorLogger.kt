/*
 * A logger that forwards to analytics only error-level messages from failed gRPC probe sends, and
 * rate-limits them. Debug, info, verbose and warning messages are dropped, as is the error
 * overload that takes a throwable.
 */
package net.ixdavel.pellatia.feature.telemetry

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.Logger
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp

class ProbeSendingErrorLogger : Logger {

    /**
     * Starts at time zero, so the first matching message is posted at once instead of waiting out
     * the delay.
     */
    private var lastPostedErrorTimestamp: Timestamp = Timestamp.fromSeconds(0)

    override fun canLog(level: String) = level == "e"

    override fun e(tag: String?, msg: String) {
        if (canPostError(msg)) {
            // The timestamp is set before posting, so the suppression window is measured from this
            // post.
            lastPostedErrorTimestamp = Timestamp.now()
            GMAnalytics.postError(TelemetryException(msg))
        }
    }

    /**
     * Both conditions must hold: the message starts with PREFIX, and the delta from the last post
     * to now exceeds LOGGING_DELAY_SEC. For example, after a post at 100 s, matching messages are
     * dropped until after 110 s.
     */
    private fun canPostError(msg: String): Boolean {
        return msg.startsWith(PREFIX) && lastPostedErrorTimestamp
            .delta(Timestamp.now()) > Duration.fromSeconds(LOGGING_DELAY_SEC)
    }

    override fun d(tag: String?, msg: String) {
        /* no op */
    }

    override fun e(tag: String?, throwable: Throwable) {
        /* no op */
    }

    override fun i(tag: String?, msg: String) {
        /* no op */
    }

    override fun v(tag: String?, msg: String) {
        /* no op */
    }

    override fun w(tag: String?, msg: String) {
        /* no op */
    }

    private companion object {
        const val PREFIX = "onFailed io.grpc.StatusRuntimeException"
        const val LOGGING_DELAY_SEC = 10L
    }

    private class TelemetryException(message: String) : Exception(message)
}
