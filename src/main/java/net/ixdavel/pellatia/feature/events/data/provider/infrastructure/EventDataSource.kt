/*
 * Loads, searches and resolves arrival details for events.
 */
package net.ixdavel.pellatia.feature.events.data.provider.infrastructure

import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo

interface EventDataSource {

    /**
     * With the default of 0L, the timestamp filter is left to the implementation.
     */
    fun loadEvents(lastModified: Long = 0L): List<Event>

    /**
     * Returns null when no arrival details exist for this combination.
     */
    fun getDestinationReachedInfo(
        eventId: String,
        roleId: String,
        parkingAreaId: String,
        vehicleType: String
    ): DestinationReachedInfo?

    fun searchEvents(query: String, lastModified: Long): List<Event>

}
