/*
 * Models the role screen as either loading or data holding texts, role entries, the chosen role id
 * and a flag requesting a camera animation.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

sealed class EventRoleScreenState {

    data class Data(
        val title: String,
        val subtitle: String?,
        val entries: List<Entry>,
        val selectedRoleId: String?,
        val animateToParkingAreaMarkers: Boolean,
    ) : EventRoleScreenState() {

        data class Entry(
            val title: String,
            val subtitle: String?,
            val id: String,
        )
    }

    data object Loading : EventRoleScreenState()
}
