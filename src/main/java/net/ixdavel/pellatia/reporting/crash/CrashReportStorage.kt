/*
 * Contract for holding crash reports until they are sent; the persistence-backed implementation
 * appends on both store and add.
 */
package net.ixdavel.pellatia.reporting.crash

interface CrashReportStorage {
    fun storeCrashReports(crashReports: List<CrashReport>)
    fun loadCrashReports(): List<CrashReport>
    fun addCrashReport(crashReport: CrashReport)
    fun clearStoredCrashReports()
    fun hasCrashReports(): Boolean
}
