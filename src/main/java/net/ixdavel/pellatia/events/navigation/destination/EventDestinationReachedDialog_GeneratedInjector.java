/*
 * Declares the single method through which a dependency component fills an
 * EventDestinationReachedDialog's injected fields.
 */
package net.ixdavel.pellatia.events.navigation.destination;

public interface EventDestinationReachedDialog_GeneratedInjector {
  void injectEventDestinationReachedDialog(
      EventDestinationReachedDialog eventDestinationReachedDialog);
}
