package net.ixdavel.multiplatform.navigation.routing.route.provider

/**
 * Where the route service is, and who asks it.
 */
data class RoutingConfig(
    val serviceUrl: String,
    val instanceId: String,
)
