package net.ixdavel.pellatia.feature.events.navigation.parking

import net.ixdavel.pellatia.events.model.Event

/**
 * Callback to be notified of a selected ParkingArea
 */
interface OnParkingAreaSelectedListener {

    /**
     * Receives the event and role the sheet was started with, plus the chosen area.
     */
    fun onParkingAreaSelected(event: Event, role: Event.Role, parkingArea: Event.ParkingArea)
}
