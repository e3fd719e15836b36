/*
 * Declares the one injection call that fills this dialog's injected fields.
 */
package net.ixdavel.pellatia.navigation;

public interface DestinationReachedDialog_GeneratedInjector {
  void injectDestinationReachedDialog(DestinationReachedDialog destinationReachedDialog);
}
