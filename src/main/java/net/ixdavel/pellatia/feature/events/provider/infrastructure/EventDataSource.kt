/*
 * Declares how events are loaded, searched and matched to destination-reached details for a
 * parking area and vehicle type; every operation may throw, so callers must handle failure.
 */
package net.ixdavel.pellatia.feature.events.provider.infrastructure

import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo

interface EventDataSource {
    /**
     * Callers that omit lastModified pass zero.
     */
    @Throws(Exception::class)
    fun loadEvents(lastModified: Long = 0): List<Event>

    @Throws(Exception::class)
    fun searchEvents(query: String, lastModified: Long): List<Event>

    @Throws(Exception::class)
    fun getDestinationReachedInfo(
        eventId: String,
        roleId: String?,
        parkingAreaId: String,
        vehicleType: String
    ): DestinationReachedInfo
}
