/*
 * Contract that GMAnalytics forwards events, errors and crashes to; only crashes carry a timestamp
 * and allow null property values.
 */
package net.ixdavel.multiplatform.core.analytics

import net.ixdavel.multiplatform.core.units.Timestamp

interface AnalyticsHandler {
    fun postEvent(message: String, properties: Map<String, Any>)
    fun postError(name: String, stacktrace: String, properties: Map<String, Any>)
    fun postCrash(
        name: String,
        stacktrace: String,
        crashTimestamp: Timestamp,
        properties: Map<String, Any?>
    )
}
