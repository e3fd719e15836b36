/*
 * Process-wide registry that broadcasts analytics reports to every appended AnalyticsHandler.
 * Callers register handlers with append, and each post method then forwards to all of them in
 * registration order. The Throwable overloads first derive a class name and a stack trace from the
 * throwable. Event messages get an optional "[tag]" prefix before they are forwarded.
 */
package net.ixdavel.multiplatform.core.analytics

import net.ixdavel.multiplatform.core.units.Timestamp

object GMAnalytics {
    /**
     * Handlers are only ever added; appending the same handler twice makes it receive each report
     * twice.
     */
    internal val analyticsHandler: MutableList<AnalyticsHandler> = mutableListOf()

    fun append(analyticsHandler: AnalyticsHandler) {
        this.analyticsHandler.add(analyticsHandler)
    }

    fun postEvent(tag: String, message: String) {
        postEvent(tag, message, mapOf<String, Any>())
    }

    fun postEvent(message: String) {
        postEvent(null, message, mapOf<String, Any>())
    }

    fun postEvent(tag: String? = null, message: String , properties: Map<String, Any> = mapOf()) {
        // Iterating over a toList() snapshot means a handler appended during dispatch is not
        // called for the current report.
        analyticsHandler.toList().forEach { handler ->
            handler.postEvent(assembleEventMessage(tag, message), properties)
        }
    }

    fun postError(name: String, stacktrace: String, properties: Map<String, Any> = mapOf()) {
        analyticsHandler.toList().forEach { handler ->
            handler.postError(name, stacktrace, properties)
        }
    }

    fun postError(throwable: Throwable, properties: Map<String, Any> = mapOf()) {
        analyticsHandler.toList().forEach { handler ->
            handler.postError(getName(throwable), throwable.stackTraceToString(), properties)
        }
    }

    fun postCrash(
        name: String,
        stacktrace: String,
        crashTimestamp: Timestamp,
        properties: Map<String, Any?> = mapOf()
    ) {
        analyticsHandler.toList().forEach { handler ->
            handler.postCrash(name, stacktrace, crashTimestamp, properties)
        }
    }

    @Deprecated(
        message = "Deprecated in favor of deciding the name and stack trace on the the caller side.",
        ReplaceWith(
            "postCrash(throwable.name, throwable.stackTraceToString(), Timestamp.now(), properties)",
            "net.ixdavel.multiplatform.core.units.Timestamp"
        )
    )
    fun postCrash(
        throwable: Throwable,
        crashTimestamp: Timestamp,
        properties: Map<String, Any?> = mapOf()
    ) {
        postCrash(getName(throwable), throwable.stackTraceToString(), crashTimestamp, properties)
    }

    /**
     * Prefers the fully qualified name, falls back to the simple name (both can be null for
     * anonymous or local classes), then uses a fixed placeholder.
     */
    private fun getName(throwable: Throwable): String  =
        throwable::class.qualifiedName ?: throwable::class.simpleName ?: "missing class name"

    private fun assembleEventMessage(tag: String?, message: String): String {
        // Example: tag "net" and message "up" give "[net] up"; a null tag leaves the message
        // unchanged.
        return listOfNotNull(tag?.let { "[$tag]" }, message).joinToString(" ")
    }
}
