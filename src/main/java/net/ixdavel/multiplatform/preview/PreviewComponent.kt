/*
 * Builds route previews and reuses earlier results. The constructor connects a clock-backed time
 * provider, the DTO converters and the network preview provider, and creates one cache that lasts
 * as long as the component. getPreview turns a null origin straight into an error. Otherwise it
 * builds a route request and returns cached journey plans when the cache has an entry for that
 * request. Only when nothing is cached does it ask the provider, and only successful responses are
 * stored.
 */
package net.ixdavel.multiplatform.preview

import kotlinx.datetime.Clock
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.FullRouteDtoConverter
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.preview.data.model.Preview
import net.ixdavel.multiplatform.preview.data.provider.JourneyPlanDtoConverter
import net.ixdavel.multiplatform.preview.data.provider.PreviewProvider
import net.ixdavel.multiplatform.preview.domain.cache.PreviewCache
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult

class PreviewComponent(networkClient: NetworkClient, routingParamProviders: List<RoutingParamProvider> = emptyList()) {

    /**
     * Reads the system clock on every access, so the converter always gets the current epoch
     * milliseconds instead of a fixed start time.
     */
    private val timeProvider: TimeProvider = object : TimeProvider {
        override val currentTimeMillis: Long
            get() = Clock.System.now().toEpochMilliseconds()
    }
    private val fullRouteDtoConverter = FullRouteDtoConverter(timeProvider)
    private val journeyPlanDtoConverter = JourneyPlanDtoConverter(fullRouteDtoConverter)
    private val previewProvider = PreviewProvider(networkClient, journeyPlanDtoConverter, routingParamProviders)
    /**
     * One cache per component instance, so previews are never shared between separate
     * PreviewComponent objects.
     */
    private val previewCache = PreviewCache()

    suspend fun getPreview(
        origin: Location?,
        destination: Routable,
        vehicleConfig: VehicleConfig,
        routeOptions: RouteOptions,
        instanceId: String? = null
    ): PreviewResult {
        // Checked before any request is built, because the request and cache key need a non-null
        // origin.
        if(origin == null){
            return PreviewResult.Error.NoOriginAvailable
        }
        // instanceId is not part of the request, so a cached entry is returned whatever instanceId
        // the caller passes.
        val request = createRouteRequest(origin, destination, vehicleConfig, routeOptions)
        val cached = previewCache.get(request)
        if (cached != null) {
            return PreviewResult.Success(Preview(cached))
        }

        return when (val previewResponse = previewProvider.getRoutingPreview(request, instanceId, destination)) {
            is PreviewResult.Success -> {
                // Only successes are cached, so a failed lookup is sent to the provider again on
                // the next call with the same request.
                previewCache.put(request, previewResponse.preview.journeyPlans)
                previewResponse
            }
            is PreviewResult.Error -> {
                previewResponse
            }
        }
    }

    private fun createRouteRequest(
        origin: Location,
        destination: Routable,
        vehicleConfig: VehicleConfig,
        routeOptions: RouteOptions
    ): RouteProvider.RouteRequest {
        // Maps toll-road, motorway and context-token settings from routeOptions into the request,
        // and wraps the destination in the request's own Destination type.
        return RouteProvider.RouteRequest(
            origin = origin,
            destination = RouteProvider.RouteRequest.Destination(destination),
            avoidTollRoads = routeOptions.avoidTollRoads,
            avoidMotorWays = routeOptions.avoidMotorWays,
            vehicleConfig = vehicleConfig,
            contextToken = routeOptions.contextToken
        )
    }


}
