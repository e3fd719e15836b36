/*
 * Holds a deep-link event id plus an optional parking area and role, where null means that part
 * was not chosen.
 */
package net.ixdavel.pellatia.feature.events.system.intent

data class EventIntent(val eventId: String, val parkingAreaId: String?, val role: String?) {

    fun hasParkingAreaSelected(): Boolean {
        return parkingAreaId != null
    }

    fun hasRoleSelected(): Boolean {
        return role != null
    }
}
