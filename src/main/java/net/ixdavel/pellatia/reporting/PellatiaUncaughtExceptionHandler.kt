/*
 * Installs itself as the process-wide default uncaught-exception handler on construction. Each
 * uncaught exception goes to every added handler in insertion order, then to the default handler
 * that was installed before this one.
 */
package net.ixdavel.pellatia.reporting

class PellatiaUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {
    private val uncaughtExceptionHandlers: MutableSet<Thread.UncaughtExceptionHandler> =
        mutableSetOf()
    /**
     * Initialized before the init block runs, so it captures the previous default handler rather
     * than this instance; when it is null, the chain ends after the added handlers.
     */
    private var defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun addUncaughtExceptionHandler(uncaughtExceptionHandler: Thread.UncaughtExceptionHandler) {
        uncaughtExceptionHandlers.add(uncaughtExceptionHandler)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // copy set to avoid concurrent modification
        val handlers = uncaughtExceptionHandlers.toList()

        handlers.forEach { it.uncaughtException(thread, throwable) }
        this.defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
    }
}
