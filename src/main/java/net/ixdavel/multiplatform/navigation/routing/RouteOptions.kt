/*
 * Holds the settings for one route request as an immutable value with defaults, so callers set
 * only what they need; nested types wrap a parking point, avoidance flags and a destination
 * heading.
 */
package net.ixdavel.multiplatform.navigation.routing

import net.ixdavel.multiplatform.core.model.LatLng

/**
 * The three deprecated flags and routeAvoidance are separate fields, and nothing here copies one
 * into the other.
 */
data class RouteOptions(
    @Deprecated(
        message = "Use routeAvoidanceOptions instead.",
        replaceWith = ReplaceWith("routeAvoidanceOptions.allowFerries"),
    )
    val allowFerries: Boolean = false,
    @Deprecated(
        message = "Use routeAvoidanceOptions instead.",
        replaceWith = ReplaceWith("routeAvoidanceOptions.avoidTollRoads"),
    )
    val avoidTollRoads: Boolean = false,
    @Deprecated(
        message = "Use routeAvoidanceOptions instead.",
        replaceWith = ReplaceWith("routeAvoidanceOptions.avoidMotorways"),
    )
    val avoidMotorWays: Boolean = false,
    val routeAvoidance: RouteAvoidance = RouteAvoidance(),
    /**
     * An optional context token for the route.
     */
    val contextToken: String? = null,
    /**
     * Allow to configure the countries the route should avoid or stay within.
     */
    val countryConfiguration: CountryConfiguration? = null,

    val parkingLocation: ParkingLocation? = null,

    /**
     * Sets the destination heading for the route.
     */
    val destinationHeading: DestinationHeading? = null,
) {
    data class ParkingLocation(val latLng: LatLng)

    /**
     * All three flags default to false.
     */
    data class RouteAvoidance(
        val allowFerries: Boolean = false,
        val avoidTollRoads: Boolean = false,
        val avoidMotorWays: Boolean = false,
    )

    /**
     * The heading is a plain Double, and no range or unit is enforced here.
     */
    data class DestinationHeading(val heading: Double)
}
