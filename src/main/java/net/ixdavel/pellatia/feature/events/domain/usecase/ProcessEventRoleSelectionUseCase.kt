/*
 * Handles a role choice for an event, with the role looked up by id. If the role has a parking
 * area that can be selected, a parking area selection screen is pushed onto the event stack.
 * Otherwise the stack is cleared and navigation starts at once with a role-based routable event. A
 * null return means success.
 */
package net.ixdavel.pellatia.feature.events.domain.usecase

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase

class ProcessEventRoleSelectionUseCase(
    private val navigator: StackNavigator<EventNavigationTarget>,
    private val startNavigationUseCase: StartNavigationUseCase
) {

    enum class RoleProcessingError {
        ROLE_NOT_FOUND
    }

    fun processRoleSelection(
        event: Event,
        roleId: String
    ): RoleProcessingError? {
        val role = findRole(event, roleId) ?: return RoleProcessingError.ROLE_NOT_FOUND
        // One selectable area is enough to push the screen. A role with no areas, or with only
        // unselectable ones, is routed straight away.
        if (selectableParkingAreaAvailable(role)) {
            navigator.add(EventNavigationTarget.ParkingAreaSelection(event, role))
        } else {
            navigator.replaceAll(EventNavigationTarget.None)
            val routableEvent = createRoleSelectedEvent(event, role)
            startNavigationUseCase.startNavigation(routableEvent)
        }
        return null
    }

    private fun findRole(event: Event, id: String): Event.Role? {
        return event.roles.firstOrNull { it.id == id }
    }

    private fun selectableParkingAreaAvailable(role: Event.Role): Boolean {
        return role.parkingAreas.any { it.isSelectable }
    }

    private fun createRoleSelectedEvent(
        event: Event,
        role: Event.Role
    ): Event {
        return when {
            // The poi flag picks the POI variant, just as in the parking area use case.
            event.poi -> RoleSelectedPoi(event, role)
            else -> RoleSelectedEvent(event, role)
        }
    }
}
