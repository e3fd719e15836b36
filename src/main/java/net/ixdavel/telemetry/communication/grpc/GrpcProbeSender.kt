/*
 * Turns each Probe into a JSON message and sends it as one blocking unary gRPC call over an OkHttp
 * channel. connect has to run before sendProbe: it builds the single shared channel. disconnect
 * shuts that channel down and drops it, so later sends fail with ClientShutdownException until
 * connect runs again. Writes to the channel happen under the object's lock. sendProbe reads it
 * without a lock through the volatile field.
 */
package net.ixdavel.telemetry.communication.grpc

import android.content.Context
import io.grpc.CallOptions
import io.grpc.ClientInterceptors
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.ClientCalls
import io.grpc.stub.MetadataUtils
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import net.ixdavel.telemetry.communication.ProbeSender
import net.ixdavel.telemetry.model.Probe

/**
 * Sends each probe as one unary gRPC call to the probe service at [serviceUrl] ("host:port"),
 * with the headers of [metaDataProvider]. The message is the probe as JSON.
 */
class GrpcProbeSender(
    private val context: Context?,
    private val serviceUrl: String,
    private val metaDataProvider: MetaDataProvider?,
) : ProbeSender {

    constructor(serviceUrl: String, metaDataProvider: MetaDataProvider?) : this(null, serviceUrl, metaDataProvider)

    /**
     * Written only inside the synchronized connect and disconnect. It is volatile so that
     * sendProbe, which takes no lock, sees the latest channel or null.
     */
    @Volatile
    private var channel: ManagedChannel? = null

    @Synchronized
    override fun connect() {
        if (channel != null) return
        val host = serviceUrl.substringBefore(':')
        // A url without a colon, or with a port that is not a number, falls back to 443. For
        // example "h:8080" gives port 8080, while "h" and "h:x" give 443.
        val port = serviceUrl.substringAfter(':', DEFAULT_PORT.toString()).toIntOrNull() ?: DEFAULT_PORT
        channel = OkHttpChannelBuilder.forAddress(host, port).apply {
            // TLS is chosen by port alone: 443 uses transport security, and any other port uses
            // plaintext.
            if (port == DEFAULT_PORT) useTransportSecurity() else usePlaintext()
        }.build()
    }

    @Synchronized
    override fun disconnect() {
        // shutdown lets calls already in flight finish. Clearing the field makes sendProbe fail at
        // once and lets the next connect build a fresh channel.
        channel?.shutdown()
        channel = null
    }

    override fun sendProbe(probe: Probe) {
        // Copied into a local so that a concurrent disconnect cannot null it between the checks
        // and the call.
        val channel = channel ?: throw ClientShutdownException()
        if (channel.isShutdown) throw ClientShutdownException()
        // Headers are rebuilt for every probe, so a change in the provider's map applies from the
        // next send. Without a provider, no headers are added.
        val headers = Metadata().apply {
            metaDataProvider?.metaData?.forEach { (key, value) ->
                put(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER), value)
            }
        }
        try {
            // Blocks the calling thread until the service answers or the ten-second deadline
            // passes. The response bytes are ignored.
            ClientCalls.blockingUnaryCall(
                ClientInterceptors.intercept(channel, MetadataUtils.newAttachHeadersInterceptor(headers)),
                SEND_PROBE,
                CallOptions.DEFAULT.withDeadlineAfter(DEADLINE_SECONDS, TimeUnit.SECONDS),
                toDto(probe),
            )
        } catch (e: StatusRuntimeException) {
            // An unreachable service is an IOException, which RetryingProbeSendJob retries.
            if (e.status.code == Status.Code.UNAVAILABLE) throw IOException(e.message, e)
            // Every other status, DEADLINE_EXCEEDED included, reaches the caller as the
            // StatusRuntimeException itself.
            throw e
        }
    }

    /**
     * Headers to send with each probe, such as an authorization.
     */
    interface MetaDataProvider {
        val metaData: Map<String, String>
    }

    @Serializable
    internal data class ProbeDto(
        val latitude: Double,
        val longitude: Double,
        val heading: Float?,
        val speedMps: Float?,
        val accuracyMeters: Double?,
        val altitudeMeters: Double?,
        val originatorId: String,
        val softwareId: String,
        val softwareVersion: String,
        val deviceId: String,
        val sessionId: String,
        val tags: Map<String, JsonPrimitive>,
        val timestampUnixMs: Long,
    )

    /**
     * Tags become JSON primitives: numbers and booleans keep their JSON type, and anything else is
     * sent as its toString. So tags 2, true and listOf("a") become 2, true and "[a]".
     */
    private fun toDto(probe: Probe) = ProbeDto(
        probe.position.latitude, probe.position.longitude, probe.heading, probe.speed?.metersPerSecond,
        probe.accuracy?.meters, probe.altitude?.meters, probe.originatorId, probe.softwareId,
        probe.softwareVersion, probe.deviceId, probe.sessionId,
        probe.tags.mapValues { (_, value) ->
            when (value) {
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        },
        probe.timestamp,
    )

    /**
     * Used for both request and response: requests are encoded as UTF-8 JSON, and responses come
     * back as raw bytes without parsing.
     */
    private object JsonMarshaller : MethodDescriptor.Marshaller<Any> {
        private val json = Json { ignoreUnknownKeys = true }

        override fun stream(value: Any): InputStream =
            ByteArrayInputStream(
                if (value is ProbeDto) json.encodeToString(ProbeDto.serializer(), value).toByteArray() else ByteArray(0)
            )

        override fun parse(stream: InputStream): Any = stream.readBytes()
    }

    private companion object {
        const val DEFAULT_PORT = 443
        const val DEADLINE_SECONDS = 10L

        /**
         * Describes the unary method ixdavel.telemetry.v1.Probes/SendProbe, so no generated stub
         * is needed.
         */
        val SEND_PROBE: MethodDescriptor<Any, Any> = MethodDescriptor.newBuilder<Any, Any>()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName(MethodDescriptor.generateFullMethodName("ixdavel.telemetry.v1.Probes", "SendProbe"))
            .setRequestMarshaller(JsonMarshaller)
            .setResponseMarshaller(JsonMarshaller)
            .build()
    }
}
