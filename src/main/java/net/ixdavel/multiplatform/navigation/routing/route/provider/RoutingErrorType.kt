/*
 * Maps integer routing error codes to typed cases. Any code other than the two known ones, such as
 * 102 or -1, becomes Unknown.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider

sealed class RoutingErrorType{
    data object RouteNotFound : RoutingErrorType()
    data object RegionNotSupported : RoutingErrorType()
    data object Unknown : RoutingErrorType()

    companion object {
        fun fromErrorCode(errorCode: Int): RoutingErrorType {
            return when (errorCode) {
                RoutingErrors.ROUTE_NOT_FOUND -> RouteNotFound
                RoutingErrors.REGION_NOT_SUPPORTED -> RegionNotSupported
                else -> Unknown
            }
        }
    }
}
