/*
 * Adds an Event destination's context token to a route request's parameters, using the same key as
 * the telemetry tagger. Destinations that are not Events, and Events without a token, add nothing.
 */
package net.ixdavel.pellatia.feature.events.navigation

import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.pellatia.events.model.Event

class ContextTokenRoutingParamProvider : RoutingParamProvider {
    
    override fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String> {
        val routable = request.destination.routable
        
        if (routable is Event) {
            routable.contextToken?.let { contextToken ->
                return mapOf(
                    CONTEXT_TOKEN_KEY to contextToken
                )
            }
        }
        
        return emptyMap()
    }
    
    private companion object {
        
        const val CONTEXT_TOKEN_KEY = "contextToken"
    }
}
