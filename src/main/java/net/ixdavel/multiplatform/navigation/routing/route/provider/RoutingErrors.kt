/*
 * Integer error codes that RoutingErrorType.fromErrorCode turns into typed cases.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider

internal object RoutingErrors {
    const val ROUTE_NOT_FOUND = 100
    const val REGION_NOT_SUPPORTED = 101
}
