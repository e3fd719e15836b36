/*
 * Models the screen as either Loading, before any content exists, or Data. Data holds the titles,
 * the selectable entries, the id of the selected area (which may be null) and a flag saying
 * whether the camera should animate to the markers.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

sealed class EventParkingAreaScreenState {
    data class Data(
        val title: String,
        val subtitle: String?,
        val entries: List<Entry>,
        val selectedParkingAreaId: String?,
        val animateToParkingAreaMarkers: Boolean
    ) : EventParkingAreaScreenState() {

        data class Entry(
            val title: String,
            val subtitle: String?,
            val id: String
        )
    }

    data object Loading : EventParkingAreaScreenState()
}
