/*
 * Forwards analytics calls to an online logger as log entries. Errors carry the throwable, while
 * events carry the message, and a non-empty property map is attached under the key Payload.
 * Statistics take exactly the same path as events.
 */
package net.ixdavel.pellatia.analytics

import net.ixdavel.multiplatform.core.analytics.AnalyticsHandler
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.logger.OnlineLogger
import net.ixdavel.pellatia.core.logger.infrastructure.Logger

class SplunkAnalyticsHandler(private val onlineLogger: OnlineLogger) : AnalyticsHandler {
    override fun postError(throwable: Throwable, properties: Map<String, Any>) {
        // An Exception thrown while building or sending the entry is logged locally and not passed
        // to the caller.
        try {
            val logEntryBuilder = Logger.EntryBuilder.getNewInstance()
                .add(throwable)
            if (properties.isNotEmpty()) {
                logEntryBuilder.add("Payload", properties)
            }
            onlineLogger.o(null, logEntryBuilder.build())
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    override fun postStatistics(message: String, statistics: Map<String, Any>) {
        postEvent(message, statistics)
    }

    override fun postEvent(message: String, properties: Map<String, Any>) {
        try {
            val logEntryBuilder = Logger.EntryBuilder.getNewInstance()
                .add(message)
            if (properties.isNotEmpty()) {
                logEntryBuilder.add("Payload", properties)
            }
            onlineLogger.o(null, logEntryBuilder.build())
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }
}
