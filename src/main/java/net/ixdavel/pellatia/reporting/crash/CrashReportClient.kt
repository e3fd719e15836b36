package net.ixdavel.pellatia.reporting.crash

/**
 * [CrashReportClient] implementations are responsible for sending crash reports to corresponding backends.
 */
interface CrashReportClient {
    /**
     * An IOException thrown here makes the report be stored again for a later retry.
     */
    fun sendCrashReport(crashReport: CrashReport)
}
