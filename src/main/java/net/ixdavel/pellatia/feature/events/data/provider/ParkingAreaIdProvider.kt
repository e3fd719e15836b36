/*
 * Looks up the parking area id for an event, or returns null.
 */
package net.ixdavel.pellatia.feature.events.data.provider

interface ParkingAreaIdProvider {
    fun getParkingAreaId(eventId: String): String?
}
