/*
 * Dagger-style injector contract with one method that injects ESlotStopReachedFragment.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination;

public interface ESlotStopReachedFragment_GeneratedInjector {
  void injectESlotStopReachedFragment(ESlotStopReachedFragment eSlotStopReachedFragment);
}
