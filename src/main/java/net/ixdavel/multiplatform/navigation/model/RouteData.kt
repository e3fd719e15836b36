/*
 * Pairs a route's duration with its distance; equality compares both values.
 */
package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length

data class RouteData(
    val duration: Duration,
    val distance: Length
)
