/*
 * Keeps all crash reports as one list under a single persistence key, and every write rewrites the
 * whole list. Storing appends to whatever is already saved, so repeated calls accumulate reports
 * rather than replace them.
 */
package net.ixdavel.pellatia.reporting.crash

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.persistence.PersistenceManager

class PellatiaPersistenceCrashReportStorage : CrashReportStorage {

    override fun storeCrashReports(crashReports: List<CrashReport>) {
        val storedCrashReports = loadCrashReports()
        PersistenceManager.storeItems(storedCrashReports + crashReports, CRASH_REPORTS)
    }

    override fun loadCrashReports(): List<CrashReport> {
        return try {
            // A null result throws inside the try, so both a missing key and a failed load come
            // back as an empty list.
            PersistenceManager.loadItems<CrashReport>(CRASH_REPORTS)!!
        } catch (e: Exception) {
            GMLog.e(e)
            listOf()
        }
    }

    override fun clearStoredCrashReports() {
        PersistenceManager.deleteItem(CRASH_REPORTS)
    }

    override fun addCrashReport(crashReport: CrashReport) {
        storeCrashReports(listOf(crashReport))
    }

    override fun hasCrashReports(): Boolean {
        return loadCrashReports().isNotEmpty()
    }

    private companion object {
        const val CRASH_REPORTS = "CRASH_REPORTS"
    }
}
