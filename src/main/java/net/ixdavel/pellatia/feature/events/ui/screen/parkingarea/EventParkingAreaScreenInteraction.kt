/*
 * Lists every user interaction the parking area screen reports. Only ParkingAreaSelected carries
 * data, which is the id of the chosen area.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

sealed class EventParkingAreaScreenInteraction {
    data object ConfirmButtonClicked : EventParkingAreaScreenInteraction()
    data class ParkingAreaSelected(val parkingAreaId: String) : EventParkingAreaScreenInteraction()
    data object BackButtonClicked : EventParkingAreaScreenInteraction()
    data object DismissBottomSheet : EventParkingAreaScreenInteraction()
}
