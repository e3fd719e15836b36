/* Stand-in for the probe service of the app's backend, which cannot be had (part of BackendStandIn): a
 * plaintext gRPC server (grpc-okhttp's server) on this machine that takes the app's unary
 * "ixdavel.telemetry.v1.Probes/SendProbe" calls, the probe as JSON, and hands each probe on to be kept.
 * A probe that comes with a bearer token the stand-in did not issue is refused; the app's telemetry
 * controller sends its probes without one. */
package backend.standin

import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.ServerCalls
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class ProbeReceiver(
    port: Int,
    private val isValidToken: (String) -> Boolean,
    private val keep: (JsonElement) -> Unit,
) {
    private val server: Server = OkHttpServerBuilder.forPort(port, InsecureServerCredentials.create())
        .addService(
            ServerServiceDefinition.builder(SERVICE)
                .addMethod(SEND_PROBE, authorized(ServerCalls.asyncUnaryCall { request, responseObserver ->
                    try {
                        keep(Json.parseToJsonElement(request.decodeToString()))
                        responseObserver.onNext("{}".toByteArray())
                        responseObserver.onCompleted()
                    } catch (e: Exception) {
                        responseObserver.onError(Status.INVALID_ARGUMENT.withDescription(e.toString()).asException())
                    }
                }))
                .build()
        )
        .build()
        .start()

    val port: Int get() = server.port

    fun stop() {
        server.shutdownNow()
    }

    private fun authorized(handler: ServerCallHandler<ByteArray, ByteArray>) = ServerCallHandler<ByteArray, ByteArray> { call, headers ->
        val token = headers.get(AUTHORIZATION)?.removePrefix("Bearer ")?.trim()
        if (token == null || isValidToken(token)) {
            handler.startCall(call, headers)
        } else {
            call.close(Status.UNAUTHENTICATED.withDescription("Probe was not authorized"), Metadata())
            object : ServerCall.Listener<ByteArray>() {}
        }
    }

    private object Bytes : MethodDescriptor.Marshaller<ByteArray> {
        override fun stream(value: ByteArray): InputStream = ByteArrayInputStream(value)
        override fun parse(stream: InputStream): ByteArray = stream.readBytes()
    }

    private companion object {
        const val SERVICE = "ixdavel.telemetry.v1.Probes"
        val AUTHORIZATION: Metadata.Key<String> = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER)
        val SEND_PROBE: MethodDescriptor<ByteArray, ByteArray> = MethodDescriptor.newBuilder<ByteArray, ByteArray>()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE, "SendProbe"))
            .setRequestMarshaller(Bytes)
            .setResponseMarshaller(Bytes)
            .build()
    }
}
