/*
 * Holds what was parsed from an event deep link: the event id, plus an optional parking area and
 * an optional role.
 */
package net.ixdavel.pellatia.feature.events.intent

data class EventIntent(
    val eventId: String,
    val parkingAreaId: String?,
    val role: String?
) {

    fun hasParkingAreaSelected(): Boolean {
        return parkingAreaId != null
    }

    fun hasRoleSelected(): Boolean {
        return role != null
    }
}
