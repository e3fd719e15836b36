/*
 * Declares the single member-injection method for an ESlotStopReachedFragment instance.
 */
package net.ixdavel.pellatia.feature.eslot.destination;

public interface ESlotStopReachedFragment_GeneratedInjector {
  void injectESlotStopReachedFragment(ESlotStopReachedFragment eSlotStopReachedFragment);
}
