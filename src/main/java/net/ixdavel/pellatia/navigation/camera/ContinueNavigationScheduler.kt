package net.ixdavel.pellatia.navigation.camera

import net.ixdavel.multiplatform.core.units.Duration

/**
 * Continues navigation (the camera follows the position again) after a delay, unless the user
 * touches the map meanwhile.
 */
interface ContinueNavigationScheduler {
    fun scheduleAutoContinueNavigation()

    fun scheduleAutoContinueNavigation(continueNavigationDelay: Duration)
}
