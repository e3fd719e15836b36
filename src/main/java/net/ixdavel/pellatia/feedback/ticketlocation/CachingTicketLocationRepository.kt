/*
 * Keeps ticket locations in memory keyed by id and tells each registered listener whenever the
 * feedback handler reports new locations. Updates only add or overwrite entries, so a ticket
 * missing from a later update stays cached.
 */
package net.ixdavel.pellatia.feedback.ticketlocation

import net.ixdavel.pellatia.feedback.FeedbackHandler

class CachingTicketLocationRepository : TicketLocationRepository, FeedbackHandler.OnTicketLocationUpdatedListener {

    private val ticketLocationUpdateListeners: MutableList<TicketLocationRepository.TicketLocationUpdateListener> = mutableListOf()
    private val ticketCache: MutableMap<String, TicketLocation> = mutableMapOf()

    override fun getTicketLocations(): List<TicketLocation> {
        // Returns a new list, ordered by when each id was first inserted.
        return ticketCache.map { it.value }
    }

    override fun addTicketLocationUpdateListener(ticketLocationUpdateListener: TicketLocationRepository.TicketLocationUpdateListener) {
        ticketLocationUpdateListeners.add(ticketLocationUpdateListener)
    }

    override fun removeTicketLocationUpdateListener(ticketLocationUpdateListener: TicketLocationRepository.TicketLocationUpdateListener) {
        ticketLocationUpdateListeners.remove(ticketLocationUpdateListener)
    }

    /**
     * Example: cache {a}, update [a', b] gives {a', b}; an empty update changes nothing, yet
     * listeners are still notified.
     */
    override fun onTicketLocationUpdated(ticketLocations: List<TicketLocation>) {
        for (location in ticketLocations) {
            ticketCache[location.id] = location
        }
        for (listener in ticketLocationUpdateListeners) {
            listener.ticketLocationsUpdated()
        }
    }

}
