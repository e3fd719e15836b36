package net.ixdavel.pellatia.reporting.crash

/**
 * Keeps a crash report for each uncaught exception it is handed, and sends the kept reports when
 * asked to process them.
 */
interface CrashReportController : Thread.UncaughtExceptionHandler {

    /**
     * Sends the stored crash reports, if there are any.
     */
    fun processCrashReports()
}
