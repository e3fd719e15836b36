package com.ixdavel.pellatia.neighbour

import android.content.Context
import android.os.Handler
import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient
import com.ixdavel.pellatia.neighbour.communication.grpc.GrpcNearestNeighbourClient
import com.ixdavel.pellatia.neighbour.map.NearestNeighbourLayer
import dagger.Module
import dagger.Provides
import java.util.UUID
import java.util.concurrent.Executors
import javax.inject.Singleton
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.feature.nearestneighbour.R

/**
 * Wires the nearest neighbour feature: one gRPC client that publishes every location of the
 * location repository, and an activator that connects it while the map is in the foreground.
 */
@Module
class NearestNeighbourModule {

    @Provides
    @Singleton
    fun providesNearestNeighbourConfig(
        context: Context,
        pellatiaConfig: PellatiaConfig,
        navigationSdk: NavigationSdk,
    ): GrpcNearestNeighbourClient.Config {
        val appSessionId = UUID.randomUUID().toString()
        return object : GrpcNearestNeighbourClient.Config {
            override val deviceId: String
                get() = pellatiaConfig.instanceId
            // The navigation session while navigating, otherwise one id for this run of the app.
            override val sessionId: String
                get() = navigationSdk.navigationState?.sessionId ?: appSessionId
            override val applicationId: String? = context.packageName
            override val radius: Length = Length.fromMeters(RADIUS_METERS)
            override val timePastOffset: Duration = Duration.fromSeconds(TIME_PAST_OFFSET_SECONDS)
            override val maxNeighbourCount: Int = MAX_NEIGHBOUR_COUNT
        }
    }

    @Provides
    @Singleton
    fun providesNearestNeighbourClient(
        context: Context,
        handler: Handler,
        locationRepository: LocationRepository,
        config: GrpcNearestNeighbourClient.Config,
    ): NearestNeighbourClient {
        // The service address is a setting (host:port), not fixed in code.
        val client = GrpcNearestNeighbourClient(
            handler,
            Executors.newSingleThreadScheduledExecutor(),
            config,
            context.getString(R.string.nearest_neighbour_service_target)
        )
        // Publishing does nothing while the client is not set up.
        locationRepository.addLocationUpdateListener { location -> client.publish(location) }
        return client
    }

    @Provides
    @Singleton
    fun providesNearestNeighbourRepository(nearestNeighbourClient: NearestNeighbourClient): NearestNeighbourRepository =
        NearestNeighbourRepository(nearestNeighbourClient)

    @Provides
    @Singleton
    fun providePreferenceAwareNearestNeighbourActivator(
        handler: Handler,
        context: Context,
        nearestNeighbourClient: NearestNeighbourClient,
        nearestNeighbourLayer: NearestNeighbourLayer,
    ): LifecycleAwareNearestNeighbourActivator =
        LifecycleAwareNearestNeighbourActivator(handler, nearestNeighbourClient, nearestNeighbourLayer)

    private companion object {
        const val RADIUS_METERS = 5000.0
        const val TIME_PAST_OFFSET_SECONDS = 10L
        const val MAX_NEIGHBOUR_COUNT = 20
    }
}
