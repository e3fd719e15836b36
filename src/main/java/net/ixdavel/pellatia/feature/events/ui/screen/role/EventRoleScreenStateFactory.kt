/*
 * Builds the role screen's data state from an event by copying its selection texts and turning its
 * roles into entries.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

import net.ixdavel.pellatia.events.model.Event

object EventRoleScreenStateFactory {

    fun createEventRoleScreenState(
        event: Event,
        selectedRoleId: String?,
        animateToParkingAreaMarkers: Boolean
    ): EventRoleScreenState.Data {
        return EventRoleScreenState.Data(
            title = event.roleSelectionTitle,
            subtitle = event.roleSelectionSubtitle,
            entries = event.roles.getRoleEntries(),
            selectedRoleId = selectedRoleId,
            animateToParkingAreaMarkers = animateToParkingAreaMarkers,
        )
    }

    // Roles without an id are skipped.
    private fun List<Event.Role>.getRoleEntries(): List<EventRoleScreenState.Data.Entry> {
        return this
            .mapNotNull {
                EventRoleScreenState.Data.Entry(
                    title = it.displayName,
                    subtitle = it.subtitle,
                    id = it.id ?: return@mapNotNull null,
                )
            }
    }
}
