/*
 * Holds the targets in one list and sends every mutation through change, which records the first
 * target, runs the edit, then notifies listeners. Deprecated members that work with Routable
 * convert through routableRepository: routables passed in are stored there and turned into
 * targets, and targets going out are looked up there by destination id.
 */
package net.ixdavel.multiplatform.navigation.routing.routable

import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutingTarget

/**
 * The destinations in the order they are to be reached; the first one is the current one. Every
 * change tells the destinations-changed listeners, and a change of the first one, or destinations
 * set anew for a navigation start, the current-destination listeners too.
 */
class DefaultDestinationRepository(
    internal val routableRepository: RoutableRepository = RoutableRepository(),
) : DestinationRepository {

    private val targets = mutableListOf<RoutingTarget>()
    private val destinationsChangedListeners = mutableSetOf<OnDestinationsChangedListener>()
    private val currentDestinationChangedListeners = mutableSetOf<OnCurrentDestinationChangedListener>()

    override val currentRoutingTarget: RoutingTarget?
        get() = targets.firstOrNull()

    /**
     * A fresh copy on each read, so later changes do not show through and callers cannot reorder
     * the stored list.
     */
    override val routingTargets: List<RoutingTarget>
        get() = targets.toList()

    @Deprecated("Will be removed in 3.0.0")
    override val currentDestination: Routable?
        get() = currentRoutingTarget?.let(::toRoutable)

    @Deprecated("Will be removed in 3.0.0")
    override val destinations: List<Routable>
        get() = targets.map(::toRoutable)

    /**
     * newStart makes the current-destination listeners fire even when the first target is the same
     * as before.
     */
    override fun initDestinations(destination: List<RoutingTarget>) = change(newStart = true) {
        targets.clear()
        targets.addAll(destination)
    }

    override fun addDestination(destination: RoutingTarget, index: Int?) = change {
        // A bad index is clamped, not rejected: with three targets, 7 appends at 3 and -2 inserts
        // at 0.
        if (index == null) targets.add(destination) else targets.add(index.coerceIn(0, targets.size), destination)
    }

    override fun addDestination(destination: RoutingTarget) = addDestination(destination, null)

    /**
     * Both indices must exist, and toIndex is the position in the resulting list: moving 0 to 2 in
     * [A, B, C] removes A, giving [B, C], then inserts at 2, giving [B, C, A]. The throw happens
     * inside the change block, so no listener hears of a rejected move.
     */
    override fun moveDestination(fromIndex: Int, toIndex: Int) = change {
        if (fromIndex !in targets.indices || toIndex !in targets.indices) {
            throw IndexOutOfBoundsException("Cannot move destination from $fromIndex to $toIndex")
        }
        targets.add(toIndex, targets.removeAt(fromIndex))
    }

    /**
     * An unknown id gives index -1, which the index check turns into IndexOutOfBoundsException.
     */
    override fun moveDestination(destination: RoutingTarget, toIndex: Int) =
        moveDestination(indexOf(destination.destination.id), toIndex)

    override fun clearDestinations() = change { targets.clear() }

    override fun removeDestination(index: Int) = change {
        if (index !in targets.indices) throw IndexOutOfBoundsException("No destination at $index")
        targets.removeAt(index)
    }

    /**
     * Every target with the same id goes, and listeners are told even when none matched.
     */
    override fun removeDestination(destination: RoutingTarget) = change {
        targets.removeAll { it.destination.id == destination.destination.id }
    }

    /**
     * The conversion stores the routable in routableRepository, so the deprecated getters can find
     * it there by id later.
     */
    @Deprecated("Will be removed in 3.0.0")
    override fun addDestination(destination: Routable, index: Int?) =
        addDestination(toRoutingTarget(destination), index)

    @Deprecated("Will be removed in 3.0.0")
    override fun addDestination(destination: Routable) = addDestination(toRoutingTarget(destination), null)

    @Deprecated("Will be removed in 3.0.0")
    override fun moveDestination(destination: Routable, toIndex: Int) =
        moveDestination(indexOf(destination.id), toIndex)

    @Deprecated("Will be removed in 3.0.0")
    override fun removeDestination(destination: Routable) = change {
        targets.removeAll { it.destination.id == destination.id }
    }

    override fun addOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener) {
        destinationsChangedListeners.add(onDestinationsChangedListener)
    }

    override fun removeOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener) {
        destinationsChangedListeners.remove(onDestinationsChangedListener)
    }

    override fun addOnCurrentDestinationChangedListener(onDestinationChangedListener: OnCurrentDestinationChangedListener) {
        currentDestinationChangedListeners.add(onDestinationChangedListener)
    }

    override fun removeOnCurrentDestinationChangedListener(onDestinationChangedListener: OnCurrentDestinationChangedListener) {
        currentDestinationChangedListeners.remove(onDestinationChangedListener)
    }

    /**
     * On an empty list nothing is removed, yet destinations-changed listeners are still called.
     */
    override fun changeToNextDestination() = change {
        if (targets.isNotEmpty()) targets.removeAt(0)
    }

    private fun indexOf(id: String): Int = targets.indexOfFirst { it.destination.id == id }

    /**
     * Listener sets are copied before iterating, so a callback may add or remove listeners without
     * disturbing the loop. Each listener gets both the new and the deprecated callback, and the
     * routable list is built once for all of them. If block throws, no listener is called.
     */
    private fun change(newStart: Boolean = false, block: () -> Unit) {
        val previousCurrent = currentRoutingTarget
        block()
        val routables = destinations
        destinationsChangedListeners.toList().forEach {
            it.onRoutingTargetsChanged(routingTargets)
            it.onDestinationsChanged(routables)
        }
        val current = currentRoutingTarget
        // Compared by equality: removing A from [A, B] makes B current and fires, while appending
        // C leaves A current and fires only with newStart.
        if (newStart || current != previousCurrent) {
            val currentRoutable = current?.let(::toRoutable)
            currentDestinationChangedListeners.toList().forEach {
                it.onCurrentDestinationChanged(current)
                it.onCurrentDestinationChanged(currentRoutable)
            }
        }
    }

    private fun toRoutable(routingTarget: RoutingTarget): Routable =
        routableRepository.getRoutableForIdOrFallback(routingTarget.destination.id, routingTarget)

    /**
     * Keeps the routable's id, position, label and street name; the source is Unknown and the
     * address holds nothing but the street.
     */
    private fun toRoutingTarget(routable: Routable): RoutingTarget {
        routableRepository.insertRoutable(routable)
        return RoutingTarget(
            Destination(
                id = routable.id,
                source = Destination.Source.Unknown,
                latLng = routable.latLng,
                address = Address(street = routable.destinationStreetName),
                fallbackLabel = routable.label,
            )
        )
    }
}
