/*
 * Sends a report's name, stacktrace and timestamp to GMAnalytics; the message and version fields
 * are not sent, and no extra attributes are attached.
 */
package net.ixdavel.pellatia.reporting.crash

import net.ixdavel.multiplatform.core.analytics.GMAnalytics

class GMAnalyticsCrashReportClient : CrashReportClient {
    override fun sendCrashReport(crashReport: CrashReport) {
        GMAnalytics.postCrash(
            crashReport.name,
            crashReport.stacktrace,
            crashReport.timestamp,
            emptyMap()
        )
    }
}
