/*
 * Holds what onDestinationReached reports: distance driven, time taken, and the destination both
 * as Destination and as the deprecated Routable.
 */
package net.ixdavel.multiplatform.navigation.routing.events

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Routable

data class NavigationResult(
    val distanceDriven: Length,
    val duration: Duration,
    val newDestination: Destination,
    @Deprecated("Will be removed in version 3.0.0")
    @Suppress("deprecation")
    val destination: Routable
)
