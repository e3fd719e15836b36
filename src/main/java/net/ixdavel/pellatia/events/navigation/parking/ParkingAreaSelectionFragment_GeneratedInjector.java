/*
 * Declares the single method through which a ParkingAreaSelectionFragment receives its injected
 * members.
 */
package net.ixdavel.pellatia.events.navigation.parking;

public interface ParkingAreaSelectionFragment_GeneratedInjector {
  void injectParkingAreaSelectionFragment(ParkingAreaSelectionFragment parkingAreaSelectionFragment);
}
