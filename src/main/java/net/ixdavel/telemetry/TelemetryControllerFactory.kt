package net.ixdavel.telemetry

import android.content.Context
import java.util.concurrent.Executors
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender
import net.ixdavel.telemetry.infrastructure.TelemetryConfig
import net.ixdavel.telemetry.infrastructure.TelemetryController
import net.ixdavel.telemetry.location.PlatformLocationProvider

object TelemetryControllerFactory {

    /**
     * Probes of the device's GPS positions, sent one after the other to the probe service of
     * [telemetryConfig], each tagged by all [tagProviders].
     */
    @JvmStatic
    fun create(
        context: Context,
        telemetryConfig: TelemetryConfig,
        tagProviders: List<TaggingTelemetryController.TagProvider>,
    ): TelemetryController = TaggingTelemetryController(
        Executors.newSingleThreadExecutor(),
        GrpcProbeSender(context, telemetryConfig.serviceUrl, null),
        telemetryConfig,
        PlatformLocationProvider(context),
        tagProviders,
    )
}
