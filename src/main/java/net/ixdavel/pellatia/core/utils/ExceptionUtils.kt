package net.ixdavel.pellatia.core.utils

object ExceptionUtils {
    /**
     * Gets a stack trace from a Throwable as a String.
     *
     * @param throwable The Throwable to get the stack trace from.
     * @return The stack trace as a String.
     */
    @JvmStatic
    fun getStackTraceFromThrowable(throwable: Throwable): String = throwable.stackTraceToString()
}
