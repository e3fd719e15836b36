/*
 * Builds the screen's Data state from an event role. The title and subtitle come from the role,
 * each parking area becomes one list entry, and the caller passes in the selection and the
 * animation flag unchanged.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.ui.screen.parkingarea.EventParkingAreaScreenState.Data.Entry

object EventParkingAreaScreenStateFactory {
    fun createEventParkingAreaScreenState(
        role: Event.Role,
        selectedParkingAreaId: String?,
        animateToParkingAreaMarkers: Boolean
    ): EventParkingAreaScreenState.Data {
        val title = role.selectionTitle
        val subtitle = role.selectionSubtitle
        // Entries keep the order of role.parkingAreas, and an empty list of parking areas gives an
        // empty list of entries.
        val entries = getParkingAreaEntries(role.parkingAreas)
        return EventParkingAreaScreenState.Data(
            title = title,
            subtitle = subtitle,
            entries = entries,
            selectedParkingAreaId = selectedParkingAreaId,
            animateToParkingAreaMarkers = animateToParkingAreaMarkers
        )
    }

    private fun getParkingAreaEntries(parkingAreas: List<Event.ParkingArea>): List<Entry> {
        return parkingAreas.map {
            // Each entry reuses its parking area's id and displayName, and its subtitle is always
            // left null.
            Entry(
                title = it.displayName,
                subtitle = null,
                id = it.id
            )
        }
    }
}
