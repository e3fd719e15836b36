/*
 * Declares what callers can ask about route enforcements: the current list, a next one, the
 * distance or duration to it or to any given one, whether any are available, and registration of
 * listeners that are told when the list changes.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route.Enforcement

interface EnforcementRepository {
    val durationToNextEnforcement: Duration?
    val distanceToNextEnforcement: Length?
    fun getDistanceToEnforcement(enforcement: Enforcement): Length?
    val enforcements: List<Enforcement>
    val nextEnforcement: Enforcement?
    fun addEnforcementsChangedListener(enforcementsChangedListener: EnforcementsChangedListener)
    val enforcementsAvailable: Boolean

    interface EnforcementsChangedListener {
        fun onEnforcementsChanged(enforcements: List<Enforcement>)
    }
}
