package net.ixdavel.pellatia.feedback.ticketlocation

/**
 * Holds the locations of the user's tickets and tells its listeners when they change.
 */
interface TicketLocationRepository {

    fun getTicketLocations(): List<TicketLocation>

    fun addTicketLocationUpdateListener(ticketLocationUpdateListener: TicketLocationUpdateListener)

    fun removeTicketLocationUpdateListener(ticketLocationUpdateListener: TicketLocationUpdateListener)

    interface TicketLocationUpdateListener {
        fun ticketLocationsUpdated()
    }
}
