package net.ixdavel.multiplatform.navigation.routing.route.provider

/**
 * Adds parameters of its own to route requests.
 */
fun interface RoutingParamProvider {

    fun getRoutingParameters(request: RouteProvider.RouteRequest): Map<String, String>
}
