/*
 * Sends crash, error and event reports to a backend as JSON requests without blocking the caller.
 * Each public post method launches a coroutine on a shared IO scope, builds a serializable request
 * from its arguments and from metadata read off LogMetadataProvider at send time, and posts it to
 * a fixed endpoint expecting an EmptyResponse. The private assemble helpers turn provider fields
 * into nested app, device and data-usage objects. Errors from the server are only logged.
 */
package net.ixdavel.mutliplatform

import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.ixdavel.multiplatform.core.analytics.AnalyticsHandler
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.model.EmptyResponse
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import net.ixdavel.multiplatform.network.utils.AnySerializer

/**
 * The opt-in is needed because KType.javaType, used to build every TypeInfo here, is an
 * experimental stdlib API.
 */
@OptIn(ExperimentalStdlibApi::class)
class BffAnalyticsHandler(
    private val networkClient: NetworkClient,
    private val logMetadataProvider: LogMetadataProvider,
) : AnalyticsHandler {
    
    /**
     * One scope is shared by all reports and lives as long as the handler; its children are not
     * tied to any caller, so a post call returns before the request is sent.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    
    override fun postCrash(
        name: String,
        stacktrace: String,
        crashTimestamp: Timestamp,
        properties: Map<String, Any?>
    ) {
        // The request is built inside the coroutine, so provider metadata such as battery and
        // memory is read on the IO thread when the report is sent, not when postCrash is called.
        coroutineScope.launch {
            // Null-valued properties are dropped, since the request map allows no nulls: {"a" to
            // 1, "b" to null} becomes {"a" to 1}.
            val request = CrashRequest(
                appInfo = assembleAppInfo(),
                name = name,
                deviceId = logMetadataProvider.deviceId,
                stacktrace = stacktrace,
                crashTimeStamp = Instant.fromEpochMilliseconds(crashTimestamp.wholeMilliseconds()),
                deviceInformation = assembleDeviceInformation(),
                properties = properties.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
            )
            // The response TypeInfo pairs the Java type, the KClass and the KType of EmptyResponse
            // so the network client can decode the reply.
            val type = typeOf<EmptyResponse>()
            val response = networkClient.request<EmptyResponse>(
                "/api/v3/logging.crash.log",
                request,
                typeInfoImpl(type.javaType, EmptyResponse::class, type)
            )
            // A failed response is logged and otherwise ignored; nothing is retried and the caller
            // is never told.
            if (response.isError) GMLog.e { response.toString() }
        }
    }

    /**
     * Unlike a crash report, an error report carries data usage and no timestamp, and its
     * properties are passed through as given.
     */
    override fun postError(
        name: String,
        stacktrace: String,
        properties: Map<String, Any>
    ) {
        coroutineScope.launch {
            val request = ErrorRequest(
                appInfo = assembleAppInfo(),
                name = name,
                deviceId = logMetadataProvider.deviceId,
                deviceInformation = assembleDeviceInformation(),
                dataUsage = assembleDataUsage(),
                properties = properties
            )
            val type = typeOf<EmptyResponse>()
            val response = networkClient.request<EmptyResponse>(
                "/api/v3/logging.error.log",
                request,
                typeInfoImpl(type.javaType, EmptyResponse::class, type)
            )
            if (response.isError) GMLog.e { response.toString() }
        }
    }

    /**
     * The event message is sent in the request's name field.
     */
    override fun postEvent(message: String, properties: Map<String, Any>) {
        coroutineScope.launch {
            val request = EventRequest(
                appInfo = assembleAppInfo(),
                name = message,
                deviceId = logMetadataProvider.deviceId,
                deviceInformation = assembleDeviceInformation(),
                dataUsage = assembleDataUsage(),
                properties = properties
            )
            val type = typeOf<EmptyResponse>()
            val response = networkClient.request<EmptyResponse>(
                "/api/v3/logging.event.log",
                request,
                typeInfoImpl(type.javaType, EmptyResponse::class, type)
            )
            if (response.isError) GMLog.e { response.toString() }
        }
    }
    
    /**
     * The locale combines the provider's language code with a region code that may be null.
     */
    private fun assembleAppInfo(): AppInfo {
        return AppInfo(
            id = logMetadataProvider.applicationId,
            versionCode = logMetadataProvider.versionCode,
            locale = Locale(logMetadataProvider.languageCode, logMetadataProvider.regionCode)
        )
    }
    
    private fun assembleDeviceInformation(): DeviceInformation {
        return DeviceInformation(
            orientation = logMetadataProvider.orientation,
            batteryCharge = logMetadataProvider.batteryCharge,
            usedMemory = logMetadataProvider.usedMemory,
            maxMemory = logMetadataProvider.maxMemory,
        )
    }
    
    /**
     * Data usage is sent only when both counters are known: with kiloBytesOut 10 and kiloBytesIn
     * null this returns null, and the request's dataUsage stays null.
     */
    private fun assembleDataUsage(): DataUsage? {
        val kiloBytesOut = logMetadataProvider.kiloBytesOut ?: return null
        val kiloBytesIn = logMetadataProvider.kiloBytesIn ?: return null
        val since = logMetadataProvider.getSince()
        
        return DataUsage(
            kiloBytesIn = kiloBytesIn,
            kiloBytesOut = kiloBytesOut,
            since = Instant.fromEpochMilliseconds(since.wholeMilliseconds())
        )
    }

    /**
     * The stacktrace property is written to JSON under the key stackTrace; values of any type in
     * properties are encoded through AnySerializer.
     */
    @Serializable
    private data class CrashRequest(
        val appInfo: AppInfo,
        val name: String,
        val deviceId: String,
        @SerialName("stackTrace") val stacktrace: String,
        val crashTimeStamp: Instant,
        val deviceInformation: DeviceInformation? = null,
        val properties: Map<String, @Serializable(AnySerializer::class) Any>? = null,
    ) : NetworkRequest {
        /**
         * Transient keeps typeInfo out of the JSON body; it only tells the network client the
         * request's own type.
         */
        @Transient
        override val typeInfo: TypeInfo = typeOf<CrashRequest>().let { type ->
            typeInfoImpl(type.javaType, CrashRequest::class, type)
        }
    }

    @Serializable
    private data class ErrorRequest(
        val appInfo: AppInfo,
        val name: String,
        val deviceId: String,
        val deviceInformation: DeviceInformation? = null,
        val dataUsage: DataUsage? = null,
        val properties: Map<String, @Serializable(AnySerializer::class) Any>? = null,
    ) : NetworkRequest {
        @Transient
        override val typeInfo: TypeInfo = typeOf<ErrorRequest>().let { type ->
            typeInfoImpl(type.javaType, ErrorRequest::class, type)
        }
    }

    @Serializable
    private data class EventRequest(
        val appInfo: AppInfo,
        val name: String,
        val deviceId: String,
        val deviceInformation: DeviceInformation? = null,
        val dataUsage: DataUsage? = null,
        val properties: Map<String, @Serializable(AnySerializer::class) Any>? = null,
    ) : NetworkRequest {
        @Transient
        override val typeInfo: TypeInfo = typeOf<EventRequest>().let { type ->
            typeInfoImpl(type.javaType, EventRequest::class, type)
        }
    }
    
    /**
     * Battery and memory readings may be absent and then default to null.
     */
    @Serializable
    private data class DeviceInformation(
        val orientation: String,
        val batteryCharge: Float? = null,
        val usedMemory: Long? = null,
        val maxMemory: Long? = null
    )

    @Serializable
    private data class AppInfo(
        val id: String,
        val versionCode: String,
        val locale: Locale,
    )

    /**
     * The since value is the provider's timestamp converted to an Instant through whole
     * milliseconds.
     */
    @Serializable
    private data class DataUsage(
        val kiloBytesIn: Long,
        val kiloBytesOut: Long,
        val since: Instant
    )
    
    /**
     * A null regionCode is kept, so a locale can be sent with a language alone.
     */
    @Serializable
    private data class Locale(
        val languageCode: String,
        val regionCode: String?
    )

}
