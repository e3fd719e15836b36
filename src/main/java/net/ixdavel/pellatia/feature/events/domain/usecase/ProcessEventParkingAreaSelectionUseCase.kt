/*
 * Handles the choice of a parking area for a role the user has already picked. It looks the area
 * up, wraps the event in a routable type that carries that area, clears the event screen stack and
 * then starts navigation. A null return means success; otherwise the enum value says why nothing
 * happened.
 */
package net.ixdavel.pellatia.feature.events.domain.usecase

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase

class ProcessEventParkingAreaSelectionUseCase(
    private val navigator: StackNavigator<EventNavigationTarget>,
    private val startNavigationUseCase: StartNavigationUseCase
) {

    enum class ParkingAreaProcessingError {
        PARKING_AREA_NOT_FOUND
    }

    fun provideParkingAreaSelection(
        event: Event,
        role: Event.Role,
        parkingAreaId: String
    ): ParkingAreaProcessingError? {
        // Only a missing area returns early, before the stack or navigation is touched. An id
        // listed twice resolves to its first entry, and the area's selectable flag is not checked
        // here.
        val routableEvent = findParkingArea(role, parkingAreaId)
            ?.let { createParkingAreaSelectedEvent(event, role, it) }
            ?: return ParkingAreaProcessingError.PARKING_AREA_NOT_FOUND

        navigator.replaceAll(EventNavigationTarget.None)

        startNavigationUseCase.startNavigation(routableEvent)

        return null
    }

    private fun findParkingArea(role: Event.Role, id: String): Event.ParkingArea? {
        return role.parkingAreas.firstOrNull { it.id == id }
    }

    private fun createParkingAreaSelectedEvent(
        event: Event,
        role: Event.Role,
        parkingArea: Event.ParkingArea
    ): Event {
        // The event's poi flag picks the variant. Both variants take their coordinates from the
        // parking area, so the route leads to the area rather than to the event.
        return when {
            event.poi -> ParkingAreaSelectedPoi(
                event = event,
                selectedRole = role,
                parkingArea = parkingArea
            )
            else -> ParkingAreaSelectedEvent(
                event = event,
                assignedRole = role,
                parkingArea = parkingArea
            )
        }
    }
}
