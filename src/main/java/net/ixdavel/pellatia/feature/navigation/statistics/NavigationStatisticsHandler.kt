/*
 * Exposes the distance and time traveled so far, plus the estimated travel time, for a navigation
 * session.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length

interface NavigationStatisticsHandler {
    val traveledDistance: Length
    val traveledTime: Duration
    val estimatedTravelTime: Duration
}
