/*
 * Declares a store for an ordered list of routing targets plus a current target, with operations
 * to seed, insert, move, remove and clear entries, and listener registration for list changes and
 * current-target changes. Each RoutingTarget member has a deprecated Routable counterpart beside
 * it, so implementations must keep both views consistent.
 */
package net.ixdavel.multiplatform.navigation.routing.routable

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutingTarget

interface DestinationRepository {

    /**
     * Nullable, so callers must handle the case where no target is current.
     */
    val currentRoutingTarget: RoutingTarget?

    val routingTargets: List<RoutingTarget>

    @Deprecated("Will be removed in 3.0.0")
    val currentDestination: Routable?

    @Deprecated("Will be removed in 3.0.0")
    val destinations: List<Routable>


    fun initDestinations(destination: List<RoutingTarget>)

    /**
     * The index is nullable; what a null position means is left to the implementation.
     */
    fun addDestination(
        destination: RoutingTarget,
        index: Int?,
    )

    fun addDestination(destination: RoutingTarget)

    @Throws(Exception::class)
    fun moveDestination(
        fromIndex: Int,
        toIndex: Int,
    )

    @Throws(Exception::class)
    fun moveDestination(
        destination: RoutingTarget,
        toIndex: Int,
    )

    fun clearDestinations()

    @Throws(Exception::class)
    fun removeDestination(index: Int)

    fun removeDestination(destination: RoutingTarget)


    @Deprecated("Will be removed in 3.0.0")
    fun addDestination(destination: Routable, index: Int?)

    @Deprecated("Will be removed in 3.0.0")
    fun addDestination(destination: Routable)

    @Deprecated("Will be removed in 3.0.0")
    @Throws(Exception::class)
    fun moveDestination(destination: Routable, toIndex: Int)

    @Deprecated("Will be removed in 3.0.0")
    fun removeDestination(destination: Routable)



    fun addOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener)
    fun removeOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener)

    fun addOnCurrentDestinationChangedListener(onDestinationChangedListener: OnCurrentDestinationChangedListener)
    fun removeOnCurrentDestinationChangedListener(onDestinationChangedListener: OnCurrentDestinationChangedListener)

    /**
     * Takes no arguments, so the choice of the next target rests entirely on the implementation's
     * stored list.
     */
    fun changeToNextDestination()
}
