/*
 * Callback that receives the event, role and parking area the user picked.
 */
package net.ixdavel.pellatia.events.navigation.parking;

import net.ixdavel.pellatia.events.model.Event;

public interface OnParkingAreaSelectedListener {

    void onParkingAreaSelected(Event event, Event.Role role, Event.ParkingArea parkingArea);
}
