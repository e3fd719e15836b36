/*
 * Fans each log call out to every appended Logger. The lambda overloads evaluate their message
 * only when at least one logger accepts the level through canLog. doLog then sends it to every
 * logger, including ones that would refuse it. The deprecated string overloads just wrap the
 * message in a lambda. Throwables skip the level check and go straight to each logger's error
 * method. No logger is present by default, so nothing is output until append is called.
 */
package net.ixdavel.multiplatform.core.logging

/**
 * The logger is the interface to the Logging including different log levels.
 * There are different types of logging levels ranging from verbose to error.
 */
object GMLog {
    interface LogLevel {
        companion object {
            /**
             * No lambda overload uses O; doLog routes it to the warn method.
             */
            const val O = "o"
            const val V = "v" // verbose
            const val I = "i" // info
            const val D = "d" // debug
            const val W = "w" // warn
            const val E = "e" // error
        }
    }

    /**
     * Held by a singleton object, so it is shared by all callers; loops iterate over toList
     * copies, so a logger appended during a call does not disturb the iteration in progress.
     */
    private val loggers: MutableList<Logger> = mutableListOf()

    /**
     * Append a [Logger].
     */
    fun append(logger: Logger) {
        loggers += logger
    }


    @Deprecated("", ReplaceWith("GMLog.v { message }"))
    @JvmStatic
    fun v(message: String) {
        v(null, message)
    }

    @Deprecated("", ReplaceWith("GMLog.v(tag) { message }"))
    @JvmStatic
    fun v(tag: String?, message: String) {
        v(tag) { message }
    }

    @Deprecated("", ReplaceWith("GMLog.i { message }"))
    @JvmStatic
    fun i(message: String) {
        i(null, message)
    }

    @Deprecated("", ReplaceWith("GMLog.i(tag) { message }"))
    @JvmStatic
    fun i(tag: String? = null, message: String) {
        i(tag) { message }
    }

    @Deprecated("", ReplaceWith("GMLog.d { message }"))
    @JvmStatic
    fun d(message: String) {
        d(null, message)
    }

    @Deprecated("", ReplaceWith("GMLog.d(tag) { message }"))
    @JvmStatic
    fun d(tag: String? = null, message: String) {
        d(tag) { message }
    }

    @Deprecated("", ReplaceWith("GMLog.w { message }"))
    @JvmStatic
    fun w(message: String) {
        w(null, message)
    }

    @Deprecated("", ReplaceWith("GMLog.w(tag) { message }"))
    @JvmStatic
    fun w(tag: String? = null, message: String) {
        w(tag) { message }
    }

    @Deprecated("", ReplaceWith("GMLog.e { message }"))
    @JvmStatic
    fun e(message: String) {
        e(null, message)
    }

    @Deprecated("", ReplaceWith("GMLog.e(tag) { message }"))
    @JvmStatic
    fun e(tag: String? = null, message: String) {
        e(tag) { message }
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        e(null, throwable)
    }

    @JvmStatic
    fun e(tag: String? = null, throwable: Throwable) {
        // There is no per-logger try/catch here, unlike doLog, so an exception from one logger
        // stops the remaining ones and reaches the caller.
        loggers.toList().forEach {
            it.e(tag, throwable)
        }
    }

    @JvmStatic
    fun v(tag: String? = null, msg: () -> String) {
        // msg() runs at most once, and only if some logger accepts verbose, so an expensive
        // message costs nothing when it would be dropped.
        if (loggers.isNotEmpty() && loggers.any { it.canLog("v") }) {
            doLog(LogLevel.V, tag, msg())
        }
    }

    @JvmStatic
    fun i(tag: String? = null, msg: () -> String) {
        if (loggers.isNotEmpty() && loggers.any { it.canLog("i") }) {
            doLog(LogLevel.I, tag, msg())
        }
    }

    @JvmStatic
    fun d(tag: String? = null, msg: () -> String) {
        if (loggers.isNotEmpty() && loggers.any { it.canLog("d") }) {
            doLog(LogLevel.D, tag, msg())
        }
    }

    @JvmStatic
    fun w(tag: String? = null, msg: () -> String) {
        if (loggers.isNotEmpty() && loggers.any { it.canLog("w") }) {
            doLog(LogLevel.W, tag, msg())
        }
    }

    @JvmStatic
    fun e(tag: String? = null, msg: () -> String) {
        if (loggers.isNotEmpty() && loggers.any { it.canLog("e") }) {
            doLog(LogLevel.E, tag, msg())
        }
    }

    private fun doLog(logLevel: String, tag: String?, message: String) {
        // Empty strings are replaced with a placeholder, so every logger receives visible text.
        val logMessage = if (message.isEmpty()) {
            "LOGGER: There was no log message."
        } else {
            message
        }

        loggers.toList().forEach {
            try {
                when (logLevel) {
                    LogLevel.O -> it.w(tag, logMessage)
                    LogLevel.V -> it.v(tag, logMessage)
                    LogLevel.I -> it.i(tag, logMessage)
                    LogLevel.D -> it.d(tag, logMessage)
                    LogLevel.W -> it.w(tag, logMessage)
                    LogLevel.E -> it.e(tag, logMessage)
                }
            } catch (e: Exception) {
                // A failing logger is reported to standard error, and the loop continues with the
                // remaining loggers.
                e.printStackTrace()
            }
        }
    }
}
