/*
 * Forwards log calls to android.util.Log, dropping debug messages unless enabled and deriving a
 * tag from the call stack when none is given.
 */
package net.ixdavel.multiplatform.core.logging

import android.util.Log

class AndroidLogger (private val enableDebugLogs: Boolean): Logger {
    override fun d(tag: String?, msg: String) {
        if (enableDebugLogs) {
            Log.d(tag ?: fallbackTag, msg)
        }
    }

    override fun e(tag: String?, msg: String) {
        Log.e(tag ?: fallbackTag, msg)
    }

    override fun e(tag: String?, throwable: Throwable) {
        Log.e(tag, throwable.toString(), throwable)
    }

    override fun i(tag: String?, msg: String) {
        Log.i(tag ?: fallbackTag, msg)
    }

    override fun v(tag: String?, msg: String) {
        Log.v(tag ?: fallbackTag, msg)
    }

    override fun w(tag: String?, msg: String) {
        Log.w(tag ?: fallbackTag, msg)
    }

    /**
     * Only the debug level can be disabled; every other level string, including unknown ones,
     * reports true.
     */
    override fun canLog(level: String): Boolean = when(level) {
        "d" -> enableDebugLogs
        else -> true
    }

    /**
     * Recomputed on every access from a new stack trace: the file name of a fixed frame, or NO_TAG
     * when the trace is too short or that frame has no file name.
     */
    private val fallbackTag: String
        get() {
            val stacktrace =  Throwable().stackTrace
            return stacktrace.getOrNull(5)?.fileName ?: "NO_TAG"
        }
}
