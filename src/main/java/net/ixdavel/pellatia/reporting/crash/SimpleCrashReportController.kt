/*
 * Builds crash reports when a crash happens and sends them later on an executor. uncaughtException
 * only creates a report and stores it. When storage is non-empty, processCrashReports loads every
 * stored report, clears storage and queues one job per report. Each job reports back through this
 * controller's JobListener callbacks, and a report whose send fails with an IOException is added
 * to storage again for the next run.
 */
package net.ixdavel.pellatia.reporting.crash

import java.io.IOException
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.concurency.JobListener
import net.ixdavel.pellatia.core.utils.gmLogDebug

/**
 * Stores a crash report for every uncaught exception and sends the stored reports when they are processed,
 * e.g. at app start. Reports that could not be sent due to an IOException are stored again for a later retry.
 */
class SimpleCrashReportController(
    private val crashReportClient: CrashReportClient,
    private val crashReportStorage: CrashReportStorage,
    private val executor: Executor,
    private val pellatiaConfig: PellatiaConfig
) : CrashReportController,
    JobListener<Unit, Unit> {

    override fun processCrashReports() {
        if (crashReportStorage.hasCrashReports()) {
            sendCrashReports()
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val crashReport = createCrashReport(throwable)
        gmLogDebug { "New crash report created" }
        crashReportStorage.addCrashReport(crashReport)
    }

    override fun onStart(state: Unit?) {
        gmLogDebug { "Attempting to send crash report" }
    }

    override fun onFailed(e: Exception?) {
        // Only IOExceptions arrive wrapped like this, so only those reports are stored again; any
        // other send failure is logged and that report is not kept.
        if (e is CouldNotSendCrashReportException) {
            gmLogDebug { "Crash reports could not be send due to IOException. Added to storage for later retry" }
            crashReportStorage.addCrashReport(e.crashReport)
        } else {
            GMLog.e { e.toString() }
        }
    }

    override fun onFinished(state: Unit?) {
        gmLogDebug { "Successfully send" }
    }

    private class CrashReportJob(
        private val crashReportClient: CrashReportClient,
        private val jobListener: JobListener<Unit, Unit>,
        private val crashReport: CrashReport
    ) : Runnable {

        override fun run() {
            try {
                jobListener.onStart(null)
                crashReportClient.sendCrashReport(crashReport)
                jobListener.onFinished(null)
            } catch (exception: IOException) {
                // The wrapper carries only the report, not the IOException, so onFailed has what
                // it needs to store the report again.
                jobListener.onFailed(
                    CouldNotSendCrashReportException(
                        crashReport
                    )
                )
            } catch (exception: Exception) {
                jobListener.onFailed(exception)
            }
        }
    }

    private fun sendCrashReports() {
        val crashReportJobs: List<CrashReportJob> = createCrashReportJobs()

        // Clearing happens after loading and before any job is queued, so reports that fail again
        // are added back as single entries instead of being appended to the old list a second
        // time.
        crashReportStorage.clearStoredCrashReports()
        crashReportJobs.forEach { crashReportJob: CrashReportJob? ->
            executor.execute(crashReportJob)
        }
    }

    private fun createCrashReportJobs(): List<CrashReportJob> {
        return crashReportStorage.loadCrashReports().map {
            CrashReportJob(
                crashReportClient,
                this,
                it
            )
        }
    }

    private fun createCrashReport(throwable: Throwable): CrashReport {
        val name = getThrowableName(throwable)
        val stacktrace = throwable.stackTraceToString()
        val versionName = pellatiaConfig.versionName
        val versionCode = pellatiaConfig.versionCode
        // The message is left null and the timestamp defaults to now, so the report is dated to
        // when this handler ran.
        return CrashReport(name, stacktrace, versionName, versionCode)
    }

    private fun getThrowableName(throwable: Throwable): String {
        // Falls back from the qualified name to the simple name, then to fixed text; Kotlin gives
        // a null qualifiedName for local or anonymous classes and a null simpleName for anonymous
        // ones.
        var name = throwable::class.qualifiedName
        if (name == null) {
            name = throwable::class.simpleName
            if (name == null) {
                name = "missing class name"
            }
        }
        return name
    }

    private class CouldNotSendCrashReportException(val crashReport: CrashReport) : Exception()
}
