/*
 * Maps an event id to a non-null parking area id.
 */
package net.ixdavel.pellatia.events.provider

interface ParkingAreaIdProvider {

    fun getParkingAreaId(eventId: String): String


}
