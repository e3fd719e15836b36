/*
 * Blocking source of events and destination-reached info. Every method may throw, and only
 * loadEvents gives lastModified a default of 0.
 */
package net.ixdavel.pellatia.events.provider.infrastructure

import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo

interface EventDataSource {


    @Throws(Exception::class)
    fun loadEvents(lastModified: Long = 0): List<Event>


    @Throws(Exception::class)
    fun searchEvents(query: String, lastModified: Long): List<Event>


    @Throws(Exception::class)
    fun getDestinationReachedInfo(eventId: String, parkingAreaId: String, vehicleType: String): DestinationReachedInfo
}
