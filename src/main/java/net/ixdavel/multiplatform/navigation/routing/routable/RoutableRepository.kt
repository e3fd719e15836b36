/*
 * Caches Routable objects by id and, when an id is missing, builds one from a RoutingTarget's
 * destination. Entries stay until clear is called.
 */
package net.ixdavel.multiplatform.navigation.routing.routable

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.RoutingTarget

@Deprecated("Only needed until the Routable has been removed")
class RoutableRepository {

    private val routablesById: MutableMap<String, Routable> = mutableMapOf()

    fun insertRoutable(routable: Routable) {
        // A later insert with the same id replaces the earlier entry.
        routablesById[routable.id] = routable
    }

    fun getRoutableForId(id: String): Routable? {
        return routablesById[id]
    }

    /**
     * The fallback is built on every miss and never stored in the map, so repeated misses create
     * new objects.
     */
    fun getRoutableForIdOrFallback(id: String, fallback: RoutingTarget): Routable =
        getRoutableForId(id) ?: fallback.destination.run {
            RoutableFactory.create(
                id = this.id,
                latLng = latLng,
                label = this.fallbackLabel,
                destinationStreetName = this.address.street
            )
        }

    fun clear() {
        routablesById.clear()
    }
}
