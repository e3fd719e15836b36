/*
 * Declares the entry point that injects dependencies into a ParkingAreaSelectionFragment.
 */
package net.ixdavel.pellatia.feature.events.navigation.parking;

public interface ParkingAreaSelectionFragment_GeneratedInjector {
  void injectParkingAreaSelectionFragment(ParkingAreaSelectionFragment parkingAreaSelectionFragment);
}
