/*
 * Models the next event screen to open. Each target carries its event, parking area selection also
 * carries the chosen role, and None means no navigation.
 */
package net.ixdavel.pellatia.feature.events.ui.navigation.target

import net.ixdavel.pellatia.events.model.Event

sealed class EventNavigationTarget {
    data class Overview(val event: Event) : EventNavigationTarget()
    data class RoleSelection(val event: Event) : EventNavigationTarget()
    data class ParkingAreaSelection(val event: Event, val role: Event.Role) :
        EventNavigationTarget()
    data object None : EventNavigationTarget()
}
