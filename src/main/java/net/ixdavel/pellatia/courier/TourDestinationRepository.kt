/*
 * Holds the navigation destination for a courier tour and notifies listeners when it moves. Once a
 * TourRepository is attached, every tour update copies that repository's current stop into
 * destination. The setter fires listeners only when the coordinates differ.
 */
package net.ixdavel.pellatia.courier

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository

class TourDestinationRepository : DestinationRepository {
    override var destination: Routable? = null
        set(routable) {
            // Change is judged by latLng only, so a new routable at the same coordinates is stored
            // silently. Going from null to a routable counts as a change unless that routable's
            // latLng is also null.
            val hasChanged = hasChanged(field, routable)
            field = routable

            if (hasChanged) {
                GMLog.d("Routable changed " + routable?.destinationStreetName)
                for (listener in onDestinationChangedListeners) {
                    listener.onDestinationChanged(routable)
                }
            }
        }

    /**
     * Each assignment adds another handler to the new repository's onTourUpdated. The handler
     * reads this.tourRepository when it fires, not the repository it was added to.
     */
    var tourRepository: TourRepository? = null
        set(tourRepository) {
            field = tourRepository

            tourRepository?.onTourUpdated?.add {
                destination = this.tourRepository?.currentStop as Routable?
            }
        }

    /**
     * Insertion-ordered set, so listeners are notified in registration order and adding the same
     * listener twice has no effect.
     */
    private val onDestinationChangedListeners: MutableSet<DestinationRepository.OnDestinationChangedListener> =
        LinkedHashSet<DestinationRepository.OnDestinationChangedListener>()

    private fun hasChanged(previousRoutable: Routable?, newRoutable: Routable?): Boolean {
        return previousRoutable?.latLng != newRoutable?.latLng
    }

    override fun addOnDestinationChangedListener(onDestinationChangedListener: DestinationRepository.OnDestinationChangedListener) {
        onDestinationChangedListeners.add(onDestinationChangedListener)
    }

    override fun removeOnDestinationChangedListener(onDestinationChangedListener: DestinationRepository.OnDestinationChangedListener) {
        onDestinationChangedListeners.remove(onDestinationChangedListener)
    }
}
