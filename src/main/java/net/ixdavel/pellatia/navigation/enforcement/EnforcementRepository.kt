/*
 * Read side of the active route's enforcements: the list, the next one and how far away it is,
 * with a callback for when the list changes.
 */
package net.ixdavel.pellatia.navigation.enforcement

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route

interface EnforcementRepository {

    fun addEnforcementsChangedListener(enforcementsChangedListener: EnforcementsChangedListener)

    fun getDistanceToEnforcement(enforcement: Route.Enforcement): Length?

    val nextEnforcement: Route.Enforcement?
    val enforcementsAvailable: Boolean
    val durationToNextEnforcement: Duration?
    val distanceToNextEnforcement: Length?
    val enforcements: List<Route.Enforcement>

    /**
     * A fun interface, so listeners can be given as lambdas.
     */
    fun interface EnforcementsChangedListener {
        fun onChanged(enforcements: List<Route.Enforcement>)
    }
}
