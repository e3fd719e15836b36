/*
 * Looks up an event's parking area id, or null when unknown.
 */
package net.ixdavel.pellatia.feature.events.provider

interface ParkingAreaIdProvider {
    fun getParkingAreaId(eventId: String): String?
}
