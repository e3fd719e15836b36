/*
 * Declares one method that takes a ClosureSelectionFragment for injection.
 */
package net.ixdavel.pellatia.feedback.closures.ui;

public interface ClosureSelectionFragment_GeneratedInjector {
  void injectClosureSelectionFragment(ClosureSelectionFragment closureSelectionFragment);
}
