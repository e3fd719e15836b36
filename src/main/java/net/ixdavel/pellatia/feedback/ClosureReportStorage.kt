package net.ixdavel.pellatia.feedback

import net.ixdavel.pellatia.feedback.closures.model.ClosureReport

/**
 * Keeps closure reports that could not be sent until they are sent again.
 */
interface ClosureReportStorage {

    /** Hands out the stored reports and forgets them. */
    fun loadClosureReports(): List<ClosureReport>?

    fun addClosureReport(closureReport: ClosureReport)
}
