/*
 * Sends errors, events and statistics to App Center. Construction starts the SDK with analytics
 * and crash reporting and uses the instance id as the user id. Every post merges the caller's
 * properties with the default properties and keeps only number, boolean and string values, each
 * converted to a string.
 */
package net.ixdavel.pellatia.analytics

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import net.ixdavel.multiplatform.core.analytics.AnalyticsHandler

class AppCenterAnalyticsHandler constructor(
    application: Application, appCenterApiToken: String,
    instanceId: String,
    private val defaultProperties: Map<String, Any> = emptyMap()
) : AnalyticsHandler {
    init {
        AppCenter.start(application, appCenterApiToken, Analytics::class.java, Crashes::class.java)
        AppCenter.setUserId(instanceId)
    }

    override fun postError(throwable: Throwable, properties: Map<String, Any>) {
        Crashes.trackError(throwable, mergeProperties(properties), emptyList())
    }

    override fun postEvent(message: String, properties: Map<String, Any>) {
        Analytics.trackEvent(message, mergeProperties(properties))
    }

    override fun postStatistics(message: String, statistics: Map<String, Any>) {
        Analytics.trackEvent(message, mergeProperties(statistics))
    }

    private fun mergeProperties(customProperties: Map<String, Any>): Map<String, String> {
        // Defaults are put after the custom entries, so the default value wins when a key clashes:
        // custom {a=1} with default {a=2} sends a=2.
        val properties = customProperties.toMutableMap().apply {
            putAll(defaultProperties)
        }

        return convertProperties(properties)
    }

    /**
     * Converts a map of [String] to [Object] into a map of [String] to [String]. Invalid values are
     * filtered out.
     */
    private fun convertProperties(properties: Map<String, Any>): Map<String, String> {
        return properties.filter { isPrimitive(it.value) }
            .mapValues { it.value.toString() }
    }


    /**
     * Null and any other type, such as a nested map or list, returns false, so those entries are
     * dropped rather than sent as their toString text.
     */
    private fun isPrimitive(obj: Any?): Boolean {
        return obj is Number ||
                obj is Boolean ||
                obj is String
    }
}
